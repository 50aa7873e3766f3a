/*
 * A Runnable whose constructor ignores its task and whose run does nothing.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

public class NoOpTask implements Runnable {
  public NoOpTask(MainActivity.ErrorAuthTask task) {
          
  }

  @Override
  public void run() {
                            
  }
}
