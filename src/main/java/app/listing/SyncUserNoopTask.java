/*
 * Satisfies code that needs a Runnable made from a MainActivity.SyncUserTask; run changes no
 * state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class SyncUserNoopTask implements Runnable {

    public SyncUserNoopTask(MainActivity.SyncUserTask holder) {}

    @Override
    public void run() {
    }
}
