package app.listing;


import net.veltenia.barcode.KanriListImageActivity;

import app.model.FunItem;
import org.bson.Document;

public class ImageListAppender implements Runnable {

    public final KanriListImageActivity.LoadMoreTask holder;

    public ImageListAppender(KanriListImageActivity.LoadMoreTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // drop the last entry and notify the adapter
            holder.activity.items.remove(holder.activity.items.size() - 1);
            // The new size is the removed entry's old position: with 5 items, index 4 is removed
            // and 4 is notified.
            holder.activity.adapter.notifyItemRemoved(holder.activity.items.size());

            // map the results to list items
            FunItem fun;
            // Stays true only when no results came back.
            boolean noMore = true;
            for (Document result : holder.results) {
                noMore = false;
                fun = holder.activity.mapToItem(result);
                holder.activity.items.add(fun);
            }

            // true when no further results came back
            holder.activity.isLoading = noMore;

            // Update list
            holder.activity.adapter.updateItems(holder.activity.isLoading, holder.activity.items);

        } catch (Exception ignored) {}
    }
}
