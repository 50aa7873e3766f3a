package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class NoopTaskJ implements Runnable {

    public NoopTaskJ(MainActivity.UpdateClickTask holder) {}

    @Override
    public void run() {
    }
}
