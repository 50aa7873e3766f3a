/*
 * Satisfies code that needs a Runnable made from a MainActivity.UpdateClickTask; run changes no
 * state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class UpdateClickNoopTask implements Runnable {

    public UpdateClickNoopTask(MainActivity.UpdateClickTask holder) {}

    @Override
    public void run() {
    }
}
