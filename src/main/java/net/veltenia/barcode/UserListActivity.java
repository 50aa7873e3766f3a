/*
 * Lists user documents ordered by Coin from highest to lowest, 15 at a time. setupRecyclerView
 * resets the paging state, starts the first LoadUsersTask and registers a callback on the
 * RecyclerView that asks for further pages. Each LoadUsersTask fetches the page at loadOffset on a
 * worker thread, advances loadOffset by the number of documents returned, and posts a
 * UserListLoader built from itself to the UI thread. loadNextPage appends a null placeholder to
 * userList before starting the next task.
 */
package net.veltenia.barcode;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.g.b.a.j.a.s52;
import c.k.d0;
import c.k.w;

import app.adapter.UserListAdapter;
import app.listing.UserListLoader;
import app.model.UserItem;


import java.util.ArrayList;
import java.util.List;
import com.mongodb.client.model.Sorts;
import org.bson.BsonDocument;
import org.bson.Document;
import org.bson.conversions.Bson;

public class UserListActivity extends MainActivity {

    public ProgressBar machiSelectProgress;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public UserListAdapter adapter;

    public List<UserItem> userList = new ArrayList<>();
    public boolean isLoading;
    public int loadThreshold = 1;
    public int firstVisibleItem, lastVisibleItem;

    /**
     * Documents fetched so far, used as the next page's offset. After a full page of 15 and a
     * short page of 7, it holds 22.
     */
    public int loadOffset = 0;
    public int pageSize = 15;

    /**
     * This AsyncTask is used to fetch a page of data from the DB.
     */
    public class LoadUsersTask extends AsyncTask<String, Void, Void> {

        public List<Document> pageUsers;
        public UserListActivity userListActivity = UserListActivity.this;

        /**
         * Constructor.
         *
         * @param context Context.
         */
        public LoadUsersTask(Context context) {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before each load and shows the progress bar.
            machiSelectProgress = (ProgressBar) findViewById(R.id.progress_bar_machiselect);
            machiSelectProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            // 一覧情報を取得する
            // Lay thong tin list
            try {
                pageUsers = fetchUsers(loadOffset, pageSize);
                // If fetchUsers returns null, size() throws and loadOffset is unchanged. The
                // loader is still posted, with pageUsers null.
                loadOffset += pageUsers.size();
            } catch (Exception e) {
                
            }
            try {
                runOnUiThread(new UserListLoader(this));
            } catch (Exception e) {
                
            }
            return null;
        }

    }

    /** Sets the RecyclerView and makes it listen to scrolling events. */
    public void setupRecyclerView() {
        try {
            // Every paging field returns to its starting value, so a repeated call begins again
            // from the first page with an empty list.
            layoutManager = null;
            userList = new ArrayList<>();
            isLoading = false;
            loadThreshold = 1;
            firstVisibleItem = 0;
            lastVisibleItem = 0;
            loadOffset = 0;
            pageSize = 15;
            recyclerView = null;

            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

            userList = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            layoutManager = new LinearLayoutManager(UserListActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            LoadUsersTask loadTask = new LoadUsersTask(this);
            loadTask.execute();

            recyclerView.a(new RecyclerView.r() {
                @Override
                public void a(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        firstVisibleItem = layoutManager.j();
                        lastVisibleItem = layoutManager.S();
                        if (!isLoading) {
                            // Example: positions 3 and 14 with threshold 1 give 3 <= 15, so a page
                            // is requested while no load is running.
                            if (firstVisibleItem <= (lastVisibleItem + loadThreshold)) {
                                loadNextPage();
                                // Set after starting the load so that later callbacks during the
                                // same load do not start another.
                                isLoading = true;
                            }
                        }
                    } catch(Exception e) {
                        
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Loads another page.
     */
    public final void loadNextPage() {
        try {
            // With 15 items the placeholder lands at index 15, the position reported to the
            // adapter. If adapter is unassigned, the exception is swallowed before any task
            // starts.
            userList.add(null);
            adapter.notifyItemInserted(userList.size() - 1);
            new LoadUsersTask(this).execute();
        } catch (Exception e) {
            
        }
    }

    public void handleError() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads a page.
     *
     * @param offset Offset.
     * @param limit Limit.
     *
     * @return The user documents of the page, sorted by coin.
     */
    public List<Document> fetchUsers(int offset, int limit) {
        // Stays null when the query throws.
        List<Document> listDataDocument = null;

        try {
            d0 dataStore = (d0) s52.c().a("user");

            // An empty BsonDocument filter matches every user. Offset, limit and the Coin sort are
            // set before the query runs.
            w query = (w) dataStore.a(new BsonDocument(), dataStore.b);
            query.i.g = offset;
            query.i.b = limit;

            Bson dataCondition1 = Sorts.descending("Coin");
            query.i.h = dataCondition1;

            listDataDocument = (List) query.a().a(new ArrayList<>());

        } catch (Exception e) {
            e.getMessage();
        }

        return listDataDocument;
    }

    /**
     * Creates a UserItem for a user document.
     *
     * @param u The user document.
     *
     * @return The UserItem.
     */
    public UserItem toUserItem(Document u) {
        UserItem user = new UserItem();

        // An exception leaves the later fields unset, but the partly filled item is still
        // returned.
        try {
            user.uuid = s52.c(u, "UUID");
            user.userName = s52.c(u, "UserName");
            user.emailFacebook = s52.c(u, "EmailFacebook");
            user.emailGoogle = s52.c(u, "EmailGoogle");
            user.emailTwitter = s52.c(u, "EmailTwitter");
            user.coin = String.valueOf(s52.b(u, "Coin"));
            user.clicks = String.valueOf(s52.b(u, "Clicks"));
            user.errorAuthCount = String.valueOf(s52.b(u, "ErrorAuthCount"));
            user.aiteReferral = s52.c(u, "AiteReferral");
            user.isShowAd = s52.c(u, "IsShowAd");
            user.myReferralKey = s52.c(u, "myReferralKey");
            user.insertDate = s52.c(u, "InsertDate");
        } catch (Exception e) {
            e.getMessage();
        }

        return user;
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume with the coin TextView and its progress bar, through the method
        // inherited from MainActivity.
        try {
            TextView txtCoin = (TextView) findViewById(R.id.txtXu);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_getcoin);
            loadUserWithProgress(txtCoin, progressBar);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
