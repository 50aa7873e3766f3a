/*
 * Forwards a tap on a browse row to XemListImageActivity.ClickCallback.onItemClick with the
 * FunItem captured at bind time. The holder argument is not stored.
 */
package app.adapter;

import android.view.View;

import app.model.FunItem;

import net.veltenia.barcode.XemListImageActivity;

public class ViewItemClickWrapper implements View.OnClickListener {
    public final ViewImageAdapter.ViewItemClickListener listener;
    public final FunItem item;

    public ViewItemClickWrapper(ViewImageAdapter.ViewImageHolder holder, ViewImageAdapter.ViewItemClickListener listener, FunItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((XemListImageActivity.ClickCallback)this.listener).onItemClick(this.item);
    }
}
