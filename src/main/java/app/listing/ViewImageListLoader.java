/*
 * Runs the UI step that follows XemListImageActivity's initial load. It hides the progress bar,
 * turns each Document in owner.itemLoad into a FunItem with parseItem and appends it to the
 * activity's items, then installs a new ViewImageAdapter over that list and calls
 * setAdapterListeners. It reads and writes activity views and fields directly, so it must run on
 * the main thread. A null itemLoad throws inside the try and leaves the adapter unchanged.
 */
package app.listing;

import android.view.View;

import app.adapter.ViewImageAdapter;
import app.model.FunItem;


import net.veltenia.barcode.XemListImageActivity;
import org.bson.Document;

public class ViewImageListLoader implements Runnable {
    /**
     * The load task whose xemListImageActivity and itemLoad this runnable reads. It is set once by
     * the constructor.
     */
    public final XemListImageActivity.InitialLoadTask owner;

    public ViewImageListLoader(XemListImageActivity.InitialLoadTask owner) {
        this.owner = owner;
    }
            
    @Override
    public void run() {
        try {
            // The bar is hidden before any parsing, so it is gone even when a later step throws.
            owner.xemListImageActivity.progressBar.setVisibility(View.INVISIBLE);

            // Items are appended to the existing list, and the new adapter is built around that
            // same list.
            for (Document item : owner.itemLoad) {
              // Each Document is parsed in turn. If one throws, the loop stops and the items
              // appended before it stay in the list.
              FunItem funItem = owner.xemListImageActivity.parseItem(item);
              owner.xemListImageActivity.items.add(funItem);
            }

            // If parsing any item throws, no adapter is set. setAdapterListeners runs only after
            // the new adapter is in place.
            owner.xemListImageActivity.adapter = new ViewImageAdapter(owner.xemListImageActivity.items, owner.xemListImageActivity, owner.xemListImageActivity);
            // setAdapter replaces any earlier adapter, so every item appended so far is shown by
            // the new one.
            owner.xemListImageActivity.recyclerView.setAdapter(owner.xemListImageActivity.adapter);

            owner.xemListImageActivity.setAdapterListeners();
          }
          catch (Exception ex) {

          }
      }
}
