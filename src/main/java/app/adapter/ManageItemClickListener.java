/*
 * Forwards a tap on a manage-list row to KanriListImageActivity.ClickCallback.onItemClick with the
 * FunItem captured when the row was bound. The holder argument is not kept.
 */
package app.adapter;

import android.view.View;

import app.model.FunItem;

import net.veltenia.barcode.KanriListImageActivity;

public class ManageItemClickListener implements View.OnClickListener {
    public final ManageImageAdapter.ManageClickListener listener;
    public final FunItem item;

    public ManageItemClickListener(ManageImageAdapter.ManageItemHolder holder, ManageImageAdapter.ManageClickListener listener, FunItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((KanriListImageActivity.ClickCallback)this.listener).onItemClick(this.item);
    }
}
