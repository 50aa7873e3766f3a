/*
 * Hides the activity's progress bar and appends one mapped item per result document to the
 * activity's item list. It then creates a ManageImageAdapter over that list, attaches it to the
 * recycler view and sets its listeners.
 */
package app.listing;

import android.view.View;


import net.veltenia.barcode.KanriListImageActivity;

import app.adapter.ManageImageAdapter;
import app.model.FunItem;
import org.bson.Document;

public class ImageListLoader implements Runnable {

    public final KanriListImageActivity.InitialLoadTask holder;

    public ImageListLoader(KanriListImageActivity.InitialLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // An exception at any step silently skips the rest, so items already added stay in the
        // list without an adapter being attached.
        try {
            holder.activity.progressBar.setVisibility(View.INVISIBLE);

            // map the results to list items
            FunItem item;
            for (Document result : holder.results) {
                item = holder.activity.mapToItem(result);
                holder.activity.items.add(item);
            }

            // create the adapter with our items
            holder.activity.adapter = new ManageImageAdapter(holder.activity.items, holder.activity, holder.activity);
            holder.activity.recyclerView.setAdapter(holder.activity.adapter);
            holder.activity.setAdapterListeners();

        } catch (Exception ignored) {}
    }
}
