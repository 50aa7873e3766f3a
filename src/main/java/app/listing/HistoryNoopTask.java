/*
 * Satisfies code that needs a Runnable made from a MainActivity.HistoryTask; run changes no state.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class HistoryNoopTask implements Runnable {

    public HistoryNoopTask(MainActivity.HistoryTask holder) {}

    @Override
    public void run() {
    }
}
