/*
 * Satisfies code that needs a Runnable made from a MainActivity.RedButtonTask; run changes no
 * state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class RedButtonNoopTask implements Runnable {

    public RedButtonNoopTask(MainActivity.RedButtonTask holder) {}

    @Override
    public void run() {
    }
}
