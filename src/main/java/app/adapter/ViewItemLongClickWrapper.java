/*
 * Forwards a long press on a browse row to XemListImageActivity.LongClickCallback.onItemLongClick
 * with the FunItem captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.model.FunItem;

import net.veltenia.barcode.XemListImageActivity;

public class ViewItemLongClickWrapper implements View.OnLongClickListener {
    public final ViewImageAdapter.ViewItemLongClickListener listener;
    public final FunItem item;

    public ViewItemLongClickWrapper(ViewImageAdapter.ViewImageHolder holder, ViewImageAdapter.ViewItemLongClickListener listener, FunItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        ((XemListImageActivity.LongClickCallback)this.listener).onItemLongClick(this.item);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
