package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class NoopTaskS implements Runnable {

    public NoopTaskS(MainActivity.SyncUserTask holder) {}

    @Override
    public void run() {
    }
}
