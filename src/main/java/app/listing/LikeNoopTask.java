/*
 * Satisfies code that needs a Runnable made from a MainActivity.LikeTask; run changes no state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class LikeNoopTask implements Runnable {

    public LikeNoopTask(MainActivity.LikeTask holder) {}

    @Override
    public void run() {
    }
}
