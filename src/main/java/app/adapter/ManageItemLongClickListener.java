/*
 * Forwards a long press on a manage-list row to
 * KanriListImageActivity.LongClickCallback.onItemLongClick with the FunItem captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.model.FunItem;

import net.veltenia.barcode.KanriListImageActivity;

public class ManageItemLongClickListener implements View.OnLongClickListener {
    public final ManageImageAdapter.ManageLongClickListener listener;
    public final FunItem item;

    public ManageItemLongClickListener(ManageImageAdapter.ManageItemHolder holder, ManageImageAdapter.ManageLongClickListener listener, FunItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ((KanriListImageActivity.LongClickCallback)this.listener).onItemLongClick(this.item);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click.
        return true;
    }
}
