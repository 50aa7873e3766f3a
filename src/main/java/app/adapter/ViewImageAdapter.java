/*
 * Backs a RecyclerView for browsing images, where each non-null FunItem becomes a row showing a
 * title, view count, likes, dislikes and a thumbnail, and a null entry becomes a loading-spinner
 * row. getItemViewType, onCreateViewHolder and onBindViewHolder work together as in the manage
 * adapter, with items shown and allItems searched by the filter. Like and dislike taps keep a
 * comma-separated list of item ids in string preferences through XemListImageActivity. Each id is
 * counted at most once per list, and the local count changes before the activity's likeFunImage is
 * called. Row taps and long taps are forwarded to XemListImageActivity callbacks through
 * ViewItemClickWrapper and ViewItemLongClickWrapper.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import c.h.a.a_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.veltenia.barcode.R;
import net.veltenia.barcode.XemListImageActivity;

public class ViewImageAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows currently shown; null entries stand for the loading row, and the field may become null
     * after a filter pass that produced no values.
     */
    public List<FunItem> items;
    /**
     * List the filter searches; only the constructor sets it.
     */
    public List<FunItem> allItems;
    public Context context;
    /**
     * Read by spinner rows at bind time: false shows an indeterminate spinner, true hides it.
     */
    public boolean allLoaded;
    public ViewImageFilter filter;
    /**
     * Handed to each ViewItemClickWrapper, which casts it to XemListImageActivity.ClickCallback,
     * so the object must implement that interface too.
     */
    public ViewItemClickListener clickListener;
    public ViewItemLongClickListener longClickListener;
    /**
     * Supplies imageBaseUrl and the preference and like calls used by the row buttons.
     */
    public XemListImageActivity activity;

    public ViewImageAdapter(List<FunItem> items, Context context, XemListImageActivity activity) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Replaces items but not allItems, so filtering keeps searching the constructor's list;
     * allLoaded applies when rows rebind after the notify call.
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

            // Non-null entries (type 0) get the browse row layout; every other type gets the
            // shared spinner layout.
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_items_for_endless_listimg, parent, false);

                holder = new ViewImageHolder(v);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prograss_bar_for_endless, parent, false);

                holder = new ViewProgressHolder(v);
            }
        } catch (Exception e) {
        }

        return holder;
    }

    @Override
    public Filter getFilter() {
        // Built on first use and reused for every later filter request.
        if (filter == null) {
            filter = new ViewImageFilter();
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        int a = 0;
        try {
            // Treats a null list as zero rows, the state left when a filter pass produced no
            // values.
            if (items != null) {
                a = items.size();
            }
        } catch (Exception e) {

        }
        return a;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders that are not ViewImageHolder are taken to be spinner rows.
        if (holder instanceof ViewImageHolder) {
            try {
                // Everything below runs inside one try, so an exception stops binding of this row
                // partway and leaves the earlier fields set.
                final FunItem listItem = items.get(position);
                ((ViewImageHolder) holder).titleView.setText("Tiêu đề: " + listItem.title);
                ((ViewImageHolder) holder).viewCountView.setText(listItem.views);
                ((ViewImageHolder) holder).likesView.setText(listItem.likes);
                ((ViewImageHolder) holder).dislikesView.setText(listItem.dislikes);
                // serverImage is appended with no separator, so the slash must be in imageBaseUrl or
                // in serverImage.
                RequestCreator load = Picasso.with(context).load(activity.imageBaseUrl + listItem.serverImage);
                // No fade-in; the placeholder drawable stays until Picasso finishes loading the
                // image.
                load.noFade();
                load.placeholder(R.drawable.login_icon_while_face);
                load.into(((ViewImageHolder) holder).thumbnail, null);
                ((ViewImageHolder) holder).rowLayout.setTag(listItem);
                ((ViewImageHolder) holder).viewButton.setTag(listItem);
                ((ViewImageHolder) holder).likeButton.setTag(listItem);
                ((ViewImageHolder) holder).dislikeButton.setTag(listItem);

                ((ViewImageHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The whole row and the view button share this same handler.
                                openDetail();
                            }
                        }
                );
                ((ViewImageHolder) holder).viewButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openDetail();
                            }
                        }
                );

                ((ViewImageHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The item comes from the button's tag, set above to this row's
                                // FunItem, so a recycled button acts on the item bound last.
                                FunItem item = (FunItem) v.getTag();

                                // Liked ids live under LikedList in the AppUserData preference
                                // file as one comma-joined string.
                                String temlikes = activity.getStringPref(context.getResources().getString(R.string.AppUserData), context.getResources().getString(R.string.LikedList), "");
                                // The split result is copied into an ArrayList because the list
                                // from Arrays.asList cannot grow and an id is added below.
                                List<String> arrayOfLikes = new ArrayList<String>(Arrays.asList(temlikes.split(",")));
                                // An id is counted at most once per stored list. The count is
                                // bumped and the rows are rebound before likeFunImage, and the id is
                                // saved afterwards.
                                if (arrayOfLikes.contains(item.id) == false) {
                                    // likes must hold a decimal integer string; for example likes
                                    // "3" becomes "4" and the row shows the new value once it
                                    // rebinds.
                                    int i = Integer.parseInt(item.likes);
                                    item.likes = String.valueOf(i + 1);
                                    notifyDataSetChanged();
                                    activity.likeFunImage(true, item);
                                    arrayOfLikes.add(item.id);
                                    // The list is re-joined with commas and saved, e.g. stored
                                    // "12,40" plus id "7" becomes "12,40,7".
                                    temlikes = TextUtils.join(",", arrayOfLikes);

                                    activity.saveStringPref(context.getResources().getString(R.string.AppUserData), context.getResources().getString(R.string.LikedList), temlikes);
                                } else {
                                    // An id already in the list leaves the count, the likeFunImage
                                    // call and the stored list untouched.
                                    a_2 toast = new a_2(activity,
                                            context.getResources().getString(R.string.dalikeroi),
                                            1000, "CUSTOM", 1, R.drawable.info532white, "#FE2EF7");
                                    toast.a();
                                }
                            }
                        }
                );

                ((ViewImageHolder) holder).dislikeButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Mirrors the like handler with its own DisLikedList preference,
                                // so one id can appear in both lists.
                                FunItem item = (FunItem) v.getTag();

                                String temdislikes = activity.getStringPref(context.getResources().getString(R.string.AppUserData), context.getResources().getString(R.string.DisLikedList), "");
                                List<String> arrayOfDisLikes = new ArrayList<String>(Arrays.asList(temdislikes.split(",")));

                                if (arrayOfDisLikes.contains(item.id) == false) {
                                    // dislikes must parse as an integer; it is bumped and the rows
                                    // rebound before likeFunImage is called with false.
                                    int i = Integer.parseInt(item.dislikes);
                                    item.dislikes = String.valueOf(i + 1);
                                    notifyDataSetChanged();
                                    activity.likeFunImage(false, item);
                                    arrayOfDisLikes.add(item.id);
                                    temdislikes = TextUtils.join(",", arrayOfDisLikes);
                                    // Saves the grown comma-joined dislike list so a repeat tap on
                                    // the same id takes the branch below.
                                    activity.saveStringPref(context.getResources().getString(R.string.AppUserData), context.getResources().getString(R.string.DisLikedList), temdislikes);
                                } else {
                                    // Reached when this id was already disliked; the count and
                                    // stored list stay as they are.
                                    a_2 toast = new a_2(activity,
                                            context.getResources().getString(R.string.daghetanhnay),
                                            1000, "CUSTOM", 1, R.drawable.info532white, "#FE2EF7");
                                    toast.a();
                                }

                            }
                        }
                );

                ((ViewImageHolder) holder).itemView.setOnClickListener(new ViewItemClickWrapper((ViewImageHolder) holder, clickListener, this.items.get(position)));
                ((ViewImageHolder) holder).itemView.setOnLongClickListener(new ViewItemLongClickWrapper((ViewImageHolder) holder, longClickListener, this.items.get(position)));
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            // Nếu chưa load xong thì cần hiển thị ra vòng tròn load
            if (this.allLoaded == false) {
                ((ViewProgressHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ViewProgressHolder) holder).progressBar.setIndeterminate(true);
            } else {
                // Xong rồi thì bỏ vòng tròn
                ((ViewProgressHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int a = 0;

        try {
            // A null entry maps to type 1 (spinner); if the lookup throws, the type stays 0.
            if (this.items.get(position) == null) {
                a = 1;
            }
        } catch (Exception e) {

        }

        return a;
    }

    public void openDetail() {
    }

    /**
     * Caches the browse row's views, found once by id in layout_items_for_endless_listimg.
     */
    public static class ViewImageHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView viewCountView;
        public TextView likesView;
        public TextView dislikesView;
        public ImageView thumbnail;

        public RelativeLayout rowLayout;
        public RelativeLayout viewButton;
        public RelativeLayout likeButton;
        public RelativeLayout dislikeButton;

        public ViewImageHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.fun_img);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.row_ListImg);
            titleView = (TextView) itemView.findViewById(R.id.funy_collect_title);
            viewCountView = (TextView) itemView.findViewById(R.id.views);
            likesView = (TextView) itemView.findViewById(R.id.likes);
            dislikesView = (TextView) itemView.findViewById(R.id.dislikes);
            viewButton = (RelativeLayout) itemView.findViewById(R.id.view_img);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.like_click);
            dislikeButton = (RelativeLayout) itemView.findViewById(R.id.dislikeclick);
        }
    }

    public static class ViewProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ViewProgressHolder(View view) {
            super(view);
            // Uses an id from com.facebook.R, so prograss_bar_for_endless must contain a view with
            // that id.
            this.progressBar = ((ProgressBar) view.findViewById(com.facebook.R.id.progress_bar));
        }
    }

    /**
     * performFiltering runs off the UI thread and reads allItems; publishResults runs on the UI
     * thread and swaps items.
     */
    public class ViewImageFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            try {
                // Null or empty text publishes allItems itself, not a copy. Otherwise matching is
                // a case-insensitive substring test on title, e.g. "cat" matches "Black Cat". A
                // null entry (the loading row) is left out; a null title throws, which leaves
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
                // If performFiltering threw before setting values, items becomes null and the list
                // shows zero rows; filtered lists never contain the null loading entry.
                items = (List<FunItem>) results.values;
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Declares no methods; ViewItemClickWrapper casts the object to
     * XemListImageActivity.ClickCallback before use.
     */
    public interface ViewItemClickListener {
    }

    /**
     * Declares no methods; ViewItemLongClickWrapper casts the object to
     * XemListImageActivity.LongClickCallback before use.
     */
    public interface ViewItemLongClickListener {
    }

}
