/*
 * Backs a RecyclerView of images the user can manage. Each non-null FunItem becomes a row with a
 * title, a thumbnail and a delete button, and a null entry becomes a loading-spinner row.
 * getItemViewType maps null to type 1 and anything else to 0, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder fills it. Two lists are kept: items is what is shown,
 * and allItems is what the filter searches and what the delete button removes from. The
 * constructor makes them one list; updateItems and filter results replace items only. Taps and
 * long taps are forwarded to callbacks of KanriListImageActivity.
 */
package app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FunItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import net.veltenia.barcode.KanriListImageActivity;
import net.veltenia.barcode.R;

public class ManageImageAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows currently shown; null entries in it stand for the loading row, and the field itself may
     * become null after a failed filter pass.
     */
    public List<FunItem> items;
    /**
     * Source list for filtering and deletion; it is only ever set by the constructor.
     */
    public List<FunItem> allItems;
    public Context context;
    /**
     * Read at bind time by spinner rows: false shows an indeterminate spinner, true hides it.
     */
    public boolean allLoaded;
    public ManageFilter filter;
    /**
     * Passed to every ManageItemClickListener; the object put here must also implement
     * KanriListImageActivity.ClickCallback, because the tap handler casts it.
     */
    public ManageClickListener clickListener;
    public ManageLongClickListener longClickListener;
    /**
     * Supplies imageBaseUrl for thumbnails and receives delete requests.
     */
    public KanriListImageActivity activity;

    public ManageImageAdapter(List<FunItem> items, Context context, KanriListImageActivity activity) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Swaps only items, not allItems, so later filtering still searches the constructor's list;
     * allLoaded takes effect as rows are rebound after the notify call.
     */
    public void updateItems(boolean allLoaded, List<FunItem> items) {
        try {
            this.allLoaded = allLoaded;
            this.items = items;
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        try {
            // create a new view
            View v = null;

            // Type 0 comes from getItemViewType for any non-null entry and gets the image row;
            // every other type gets the spinner row.
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_items_for_endless_listimg_kanri, parent, false);

                holder = new ManageItemHolder(v);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prograss_bar_for_endless, parent, false);

                holder = new ManageProgressHolder(v);
            }
        } catch (Exception e) {
        }

        return holder;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every filter call goes through one
        // ManageFilter instance.
        if (filter == null) {
            filter = new ManageFilter();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        int a = 0;
        try {
            // A null items list counts as zero rows, for example after a filter pass whose results
            // carried no values.
            if (this.items != null) {
                a = this.items.size();
            }
        } catch (Exception e) {

        }
        return a;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any holder that is not an image row is treated as a spinner row and cast to
        // ManageProgressHolder.
        if (holder instanceof ManageItemHolder) {
            try {
                final FunItem listItem = this.items.get(position);
                ((ManageItemHolder) holder).titleView.setText(listItem.title);

                DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
                int screenHeightForSlider = localDisplayMetrics.heightPixels;
                float density = localDisplayMetrics.density;
                int screenWidth = localDisplayMetrics.widthPixels;
                ViewGroup.LayoutParams params = ((ManageItemHolder) holder).thumbnail.getLayoutParams();

                // The thumbnail height is fixed at three fifths of the screen height in pixels,
                // multiplying before the integer divide, e.g. 1920 * 3 / 5 = 1152;
                // adjustViewBounds then lets the width follow the image's aspect ratio.
                params.height = localDisplayMetrics.heightPixels * 3 / 5;
                ((ManageItemHolder) holder).thumbnail.setLayoutParams(params);
                ((ManageItemHolder) holder).thumbnail.setAdjustViewBounds(true);
                // serverImage is appended with no separator, so the slash must be in imageBaseUrl or
                // in serverImage.
                RequestCreator load = Picasso.with(context).load(this.activity.imageBaseUrl + listItem.serverImage);
                // The image appears without a fade-in, and the placeholder drawable is shown until
                // the download finishes; no callback is given.
                load.noFade();
                load.placeholder(R.drawable.login_icon_while_face);
                load.into(((ManageItemHolder) holder).thumbnail, null);
                ((ManageItemHolder) holder).rowLayout.setTag(listItem);
                ((ManageItemHolder) holder).deleteButton.setTag(listItem);

                ((ManageItemHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item from the button's tag, which the bind step set to this
                        // row's FunItem.
                        FunItem item = (FunItem) v.getTag();
                        activity.deleteFunImage(item);
                        // The item is removed from allItems only; items shows the removal only
                        // while it is the same list object, and no notify call is made here, so
                        // the new allItems size goes straight to refreshItem.
                        allItems.remove(item);
                        activity.refreshItem(allItems.size());
                    }
                });
                ((ManageItemHolder) holder).itemView.setOnClickListener(new ManageItemClickListener((ManageItemHolder) holder, clickListener, this.items.get(position)));
                ((ManageItemHolder) holder).itemView.setOnLongClickListener(new ManageItemLongClickListener((ManageItemHolder) holder, longClickListener, this.items.get(position)));
            } catch (Exception e) {

                e.getMessage();
            }
        } else {
            // Nếu chưa load xong thì cần hiển thị ra vòng tròn load
            if (this.allLoaded == false) {
                ((ManageProgressHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ManageProgressHolder) holder).progressBar.setIndeterminate(true);
            } else {
                // Xong rồi thì bỏ vòng tròn
                ((ManageProgressHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int a = 0;

        try {
            // A null entry yields type 1 (spinner row); if the lookup throws, the type falls back
            // to 0.
            if (this.items.get(position) == null) {
                a = 1;
            }
        } catch (Exception e) {

        }

        return a;
    }


    /**
     * Looks up the row's views once by id in layout_items_for_endless_listimg_kanri, so bind does
     * no searching.
     */
    public static class ManageItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView thumbnail;
        public RelativeLayout rowLayout;
        public ImageView deleteButton;

        public ManageItemHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_fun);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.row_ListImg);
            titleView = (TextView) itemView.findViewById(R.id.funy_collect_title);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_fun);
        }
    }

    public static class ManageProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ManageProgressHolder(View view) {
            super(view);
            // The bar is found by an id from com.facebook.R, so prograss_bar_for_endless must
            // contain a view with that id.
            this.progressBar = ((ProgressBar) view.findViewById(com.facebook.R.id.progress_bar));
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread; the first reads allItems, the second replaces items.
     */
    public class ManageFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            try {
                // Null or empty text publishes allItems itself, not a copy. Matching is a
                // case-insensitive substring test on title, e.g. "cat" matches "Black Cat". A null
                // entry (the loading row) is left out; a null title throws, which leaves
                // results.values null.
                if (constraint != null && constraint.length() > 0) {
                    List<FunItem> filteredItem = new ArrayList<FunItem>();

                    for (int i = 0; i < allItems.size(); i++) {
                        FunItem item = allItems.get(i);
                        if (item != null && item.title.toUpperCase().contains((constraint.toString().toUpperCase()))) {
                            filteredItem.add(item);
                        }
                    }

                    results.count = filteredItem.size();
                    results.values = filteredItem;
                } else {
                    results.count = allItems.size();
                    results.values = allItems;
                }
            } catch (Exception e) {
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // If performFiltering threw before values were set, items becomes null and
                // getItemCount reports zero rows. A filtered list holds no null entries, so no
                // spinner row shows while a filter is applied.
                items = (List<FunItem>) results.values;
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Has no methods; ManageItemClickListener casts the instance to
     * KanriListImageActivity.ClickCallback, so a tap throws ClassCastException unless the object
     * implements that too.
     */
    public interface ManageClickListener {
    }

    /**
     * Has no methods; ManageItemLongClickListener casts the instance to
     * KanriListImageActivity.LongClickCallback before calling it.
     */
    public interface ManageLongClickListener {
    }

}
