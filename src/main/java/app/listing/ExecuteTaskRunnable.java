package app.listing;

import net.veltenia.barcode.MainActivity;

public class ExecuteTaskRunnable implements Runnable {

    public final MainActivity.ExecuteHolder holder;

    public ExecuteTaskRunnable(MainActivity.ExecuteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // Execute task
            MainActivity.SaveTask saveTask = holder.activity.new SaveTask(holder.context, holder.funImage);
            // It runs with no arguments, and failures while starting are swallowed.
            saveTask.execute(new String[0]);
        } catch (Exception ignored) {
        }
    }
}
