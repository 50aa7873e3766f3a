package app.listing;

import net.veltenia.barcode.MainActivity;

/**
 * Does nothing; the holder it is given is neither stored nor used.
 */
public class NoopTaskR implements Runnable {

    public NoopTaskR(MainActivity.GoogleLoginTask holder) {}

    @Override
    public void run() {
    }
}
