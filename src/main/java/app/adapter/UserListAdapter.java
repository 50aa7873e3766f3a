/*
 * Feeds a RecyclerView from a shared list of UserItem. getItemViewType turns each entry into type
 * 0 for a user row or 1 for a null placeholder, onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills the holder it made. users is public and read on every call, so
 * whoever adds or removes entries, such as a null loading row, must then notify the adapter for
 * the rows to change.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.UserItem;

import java.util.List;

import net.veltenia.barcode.R;

/**
 * Backs the user list. A null entry in users is the loading row; any other entry shows the user's
 * name and coins.
 */
public class UserListAdapter extends RecyclerView.Adapter {

    /**
     * Not copied: the adapter reads this same list on every call. It may be null, which
     * getItemCount treats as zero rows.
     */
    public List<UserItem> users;

    public UserListAdapter(List<UserItem> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        try {
            View v = null;

            // 0 means a non-null entry (see getItemViewType); any other type gets the progress
            // row.
            if (viewType == 0) {
                // The parent is passed for layout params but attachToRoot is false, because
                // RecyclerView attaches holder views itself.
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_items_for_endless_userlist, parent, false);

                holder = new UserHolder(v);
            } else {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prograss_bar_for_endless, parent, false);

                holder = new UserProgressHolder(v);
            }
        } catch (Exception e) {
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null users list gives 0 rows instead of throwing.
        int a = 0;
        try {
            if (users != null) {
                a = users.size();
            }
        } catch (Exception e) {

        }
        return a;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branching on the holder class follows the type chosen in onCreateViewHolder; any holder
        // that is not a UserHolder is cast to UserProgressHolder.
        if (holder instanceof UserHolder) {
            try {
                // coin is a String, so the coin line uses setText(CharSequence) and shows the text
                // as it is, not a string resource id.
                final UserItem user = users.get(position);
                ((UserHolder) holder).nameView.setText(user.userName);
                ((UserHolder) holder).coinView.setText(user.coin);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            ((UserProgressHolder) holder).progressBar.setVisibility(View.VISIBLE);
            ((UserProgressHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: users = [u1, u2, null] gives types 0, 0 and 1, so only the last row gets the
        // progress layout.
        int a = 0;

        try {
            // An out-of-range position throws and falls back to type 0.
            if (users.get(position) == null) {
                a = 1;
            }
        } catch (Exception e) {

        }

        return a;
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView coinView;

        public UserHolder(View itemView) {
            super(itemView);
            // Both ids are looked up once per holder and kept, so binding does no view search.
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            coinView = (TextView) itemView.findViewById(R.id.user_coin);
        }
    }

    public static class UserProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public UserProgressHolder(View view) {
            super(view);
            // prograss_bar_for_endless must contain the com.facebook.R progress_bar id.
            this.progressBar = ((ProgressBar) view.findViewById(com.facebook.R.id.progress_bar));
        }
    }
}
