/*
 * Satisfies code that needs a Runnable made from a MainActivity.GoogleLoginTask; run changes no
 * state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class GoogleLoginNoopTask implements Runnable {

    public GoogleLoginNoopTask(MainActivity.GoogleLoginTask holder) {}

    @Override
    public void run() {
    }
}
