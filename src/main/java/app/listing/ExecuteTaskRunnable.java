/*
 * Builds a DeleteDriveFileTask as an inner instance of the holder's activity, with the holder's
 * context and image, and executes it with an empty argument array; any exception is swallowed.
 */
package app.listing;

import net.veltenia.barcode.MainActivity;

public class ExecuteTaskRunnable implements Runnable {

    public final MainActivity.DeleteFunImageTask holder;

    public ExecuteTaskRunnable(MainActivity.DeleteFunImageTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // Execute task
            MainActivity.DeleteDriveFileTask saveTask = holder.activity.new DeleteDriveFileTask(holder.context, holder.funImage);
            saveTask.execute(new String[0]);
        } catch (Exception ignored) {
        }
    }
}
