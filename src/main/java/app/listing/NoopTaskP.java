package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class NoopTaskP implements Runnable {

    public NoopTaskP(MainActivity.RedButtonTask holder) {}

    @Override
    public void run() {
    }
}
