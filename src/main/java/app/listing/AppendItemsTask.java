package app.listing;


import app.model.FunItem;

import net.veltenia.barcode.XemListImageActivity;
import org.bson.Document;

/**
 * Appends one load-more batch to the activity's list; the last element is removed first, so the
 * list must end with the loading placeholder.
 */
public class AppendItemsTask implements Runnable {

    public final XemListImageActivity.LoadMoreTask task;

    public AppendItemsTask(XemListImageActivity.LoadMoreTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            boolean isLastIndex = true;

            // Remove the null placeholder item that shows the loading indicator
            task.activity.items.remove(task.activity.items.size() - 1);
            // Notify the adapter that the last item was removed
            task.activity.adapter.notifyItemRemoved(task.activity.items.size());

            for (Document document : task.itemLoad) {
                isLastIndex = false;
                FunItem item = task.activity.parseItem(document);
                task.activity.items.add(item);
            }

            // No new items means everything has been loaded
            task.activity.isLoading = isLastIndex;

            // allLoaded is true only for an empty batch.
            task.activity.adapter.updateItems(task.activity.isLoading, task.activity.items);
        } catch (Exception e) {
        }
    }

}
