package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class NoopTaskQ implements Runnable {

    public NoopTaskQ(MainActivity.HistoryTask holder) {}

    @Override
    public void run() {
    }
}
