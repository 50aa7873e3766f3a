/*
 * Shows a scrolling list of documents from the "funimage" collection, either those whose UUID
 * equals the user's or those whose IsShowImageUrl is "0", chosen by the "modeViewImage" extra.
 * onCreate reads the mode and sets the title, then setupRecyclerView resets the paging fields,
 * starts InitialLoadTask and attaches a scroll listener. A scroll can call loadNextPage, which
 * adds a null placeholder row and starts LoadMoreTask. Both tasks call loadImages off the UI
 * thread with pageOffset and pageSize, move pageOffset forward by the number of documents
 * returned, then post a runnable to the UI thread that is given the task. pageOffset, isLoading
 * and items are shared between the UI thread and these tasks.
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

import app.adapter.ManageImageAdapter;
import app.listing.ImageListAppender;
import app.listing.ImageListLoader;
import app.model.FunItem;

import c.g.b.a.j.a.s52;
import c.k.d0;
import c.k.w;
import c.k.z0.b_2;


import java.util.ArrayList;
import java.util.List;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;
import org.bson.Document;
import org.bson.conversions.Bson;

public class KanriListImageActivity extends MainActivity {

    /**
     * Replaced in onCreate by the intent extra; that extra can be null, which every mode check
     * treats like any mode other than "1".
     */
    public String mode = "1";

    /** Scrollable RecyclerView instance */
    public RecyclerView recyclerView;

    /** Adapter that manages the image items in the RecyclerView */
    public ManageImageAdapter adapter;

    /** Layout manager of the RecyclerView */
    public LinearLayoutManager layoutManager;

    /** App version read from the stored user data */
    public String appVersion;

    /** Variable to store items from recyclerView */
    public List<FunItem> items = new ArrayList<FunItem>();

    // flag loading
    public boolean isLoading;

    // The minimum amount of items to have below your current scroll position before loading more.
    public int visibleThreshold = 1;
    /**
     * Written by the scroll listener on each scroll event before the load check reads them.
     */
    public int firstVisibleItem, lastVisibleItem;

    /**
     * Count of documents already fetched, passed to loadImages as the offset of the next page:
     * after pages of 15 and 15 it is 30.
     */
    public int pageOffset = 0;
    /**
     * Number of documents asked for per page.
     */
    public int pageSize = 15;

    /**
     * Set by InitialLoadTask.onPreExecute to the list's loading bar, not the coin bar used in
     * onCreate.
     */
    public ProgressBar progressBar;

    /*
    * mode "1": images of the current user (by UUID)
    * other modes: images whose IsShowImageUrl is "0"
    * */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xem_list_image);

        TextView txtNumberCoin = findViewById(R.id.txtXu);
        ProgressBar progressBar = findViewById(R.id.progress_getcoin);
        loadUserWithProgress(txtNumberCoin,progressBar);

        // getStringExtra returns null when the launching Intent carries no such extra.
        mode = getIntent().getStringExtra("modeViewImage");

        // Putting the constant first means a null mode cannot throw here; it takes the else
        // branch.
        if("1".equals(mode))
        {
            TextView titleTxt = (TextView) findViewById(R.id.txttitle);
            titleTxt.setText(getResources().getString(R.string.danhsachanhhaicuatoi));
        }
        else {
            TextView titleTxt = (TextView) findViewById(R.id.txttitle);
            titleTxt.setText(getResources().getString(R.string.xemanhhai));
        }

        // Runs after mode is set because the first page load reads mode.
        setupRecyclerView();
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            TextView txtNumberCoin = findViewById(R.id.txtXu);
            ProgressBar progressBar = findViewById(R.id.progress_getcoin);
            loadUserWithProgress(txtNumberCoin,progressBar);
            // All three values default to "0", so with nothing stored both versions read "0" and
            // the greater-than check below fails.
            String ObiInput = getStringPref(getResources().getString(R.string.AppUserData),
                    getResources().getString(R.string.AndroidVersionNameOnGooglePlay),"0");
            appVersion = getStringPref(getResources().getString(R.string.AppUserData),
                    getResources().getString(R.string.versionOnApp),"0");;
            String IsUpdate = getStringPref(getResources().getString(R.string.AppUserData),
                    getResources().getString(R.string.IsUpdate),"0");
            // Compared part by part: "1.10" is above "1.9". A non-numeric value throws and is
            // caught, skipping the check.
            if(versionNumber(ObiInput) > versionNumber(appVersion))
                if(IsUpdate.equals("1"))
                                {
                                    // Only when IsUpdate is "1": the activity finishes once the
                                    // dialog is dismissed.
                                    buildUpdateDialog().show();
                                }


        }
        catch (Exception ex)
        {
            ex.getMessage();
        }
    }


    /**
     * Can be called again to start over: every paging field goes back to its start and items is
     * replaced by an empty list. Any exception during setup is caught, which leaves the list
     * without a scroll listener.
     */
    public void setupRecyclerView() {
        try {
            // The adapter stays null after this; nothing in this method creates it.
            adapter = null;
            layoutManager = null;
            List<FunItem> results = new ArrayList<FunItem>();
            items = new ArrayList<FunItem>();
            isLoading = false;
            visibleThreshold = 1;
            firstVisibleItem = 0;
            lastVisibleItem = 0;
            pageOffset = 0;
            pageSize = 15;
            recyclerView = null;
            recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            results = new ArrayList<FunItem>();
            // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            // Keeps up to 20 off-screen row views ready for reuse.
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // use a linear layout manager
            layoutManager = new LinearLayoutManager(KanriListImageActivity.this, 1, false);
            // The 1 passed to LinearLayoutManager is RecyclerView's vertical orientation, with
            // reversed layout off.
            recyclerView.setLayoutManager(layoutManager);

            // The first page is requested before the scroll listener exists, so scrolling cannot
            // start a second load at offset 0 during this setup.
            new InitialLoadTask(this, mode).execute();

            recyclerView.a(new RecyclerView.r()    {

                @Override
                public void a(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        firstVisibleItem = layoutManager.j();
                        lastVisibleItem = layoutManager.S();
                        // With visibleThreshold at 1 and the two positions 3 and 7, 3 <= 8 holds,
                        // so a page load starts as long as isLoading is false.
                        if (!isLoading && (firstVisibleItem <= (lastVisibleItem + visibleThreshold))) {
                            loadNextPage();
                            // Set after the load starts, so later scroll events skip loading for
                            // as long as it stays true.
                            isLoading = true;
                        }
                    } catch (Exception e) {
                    }
                }

            });
        }
        catch (Exception ex)
        {

        }
    }


    /**
     * Runs on a worker thread, called by both tasks. It returns null instead of a list when the
     * query throws, so the caller's results.size() throws and pageOffset does not move.
     */
    public List<Document> loadImages(int offset, int size)    {
        List<Document> results = null;

        try {

            // Mode "1" filters on UUID equal to userUuid; every other mode, null included, filters
            // on IsShowImageUrl equal to the string "0".
            if("1".equals(mode)) {
                b_2<Document> query = s52.c().a("funimage");
                Bson queryByUUID = Filters.eq("UUID", userUuid);

                d0 collection = (d0) query;
                w com_arrFindImage = (w) collection.a(queryByUUID, collection.b);
                com_arrFindImage.i.g = offset;
                com_arrFindImage.i.b = size;

                // Newest InsertFunnyCollectionDate comes first; ties fall to UUID, then
                // FunnyCollectionId, then IndexImg, each descending, so pages keep a stable order
                // between calls.
                Bson s = Sorts.descending(
                        "InsertFunnyCollectionDate", "UUID", "FunnyCollectionId", "IndexImg"
                );
                com_arrFindImage.i.h = s;
                List<Document> arrFindImage = new ArrayList<Document>();
                // The rows are collected into the new arrFindImage list and cast to the list this
                // method returns.
                results = (List<Document>) com_arrFindImage.a().a(arrFindImage);

            }
            else
            {
                b_2<Document> query = s52.c().a("funimage");
                d0 collection = (d0) query;
                // The filter value is the string "0", so a stored number 0 in that field does not
                // match.
                w com_arrFindImage = (w) collection.a(Filters.eq("IsShowImageUrl", "0"), collection.b);
                com_arrFindImage.i.g = offset;
                com_arrFindImage.i.b = size;
                Bson s = Sorts.descending(
                        "InsertFunnyCollectionDate", "UUID", "FunnyCollectionId", "IndexImg"
                );
                com_arrFindImage.i.h = s;

                List<Document> arrFindImage = new ArrayList<Document>();
                results = (List<Document>) com_arrFindImage.a().a(arrFindImage);
            }
        } catch (Exception ex)  {
            String mess = ex.getMessage();
        }
        // Is null when the query threw, otherwise the page, which can be shorter than size or
        // empty at the end of the collection.
        return results;
    }


    /**
     * Builds a FunItem from one document and never returns null.
     */
    public FunItem mapToItem(Document doc)  {
        final FunItem t = new FunItem();
        // The String cast of FunnyCollectionId runs before any field of t is set, so if that value
        // is not a String the item comes back with none of the four fields filled.
        try {
            Object FunnyCollectionId = s52.c(doc, "FunnyCollectionId");

            String funcollectionTitle = s52.c(doc, "FunnyCollectionTitle");
            String serverImg = s52.c(doc, "ImageKey");
            Object insertDate = s52.c(doc, "InsertDate");
            Object insertDate2 = s52.c(doc, "InsertDate");
            Object isShowImg = s52.c(doc, "IsShowImageUrl");
            String image_url = s52.c(doc, "ServerImage");
            Object updateDate = s52.c(doc, "UpdateDate");
            Object InsertFunnyCollectionDate = s52.c(doc, "InsertFunnyCollectionDate");
            Object Uuid = s52.c(doc, "UUID");

            // Only id, title, imageKey and serverImage reach the item.
            t.id = (String) FunnyCollectionId;
            t.title = funcollectionTitle;
            t.imageKey = serverImg;
            t.serverImage = image_url;
        }
        catch (Exception ex)    {
            ex.getMessage();
        }
        return t;
    }


    /**
     * Loads the first page. It shows the loading bar first, then fetches on a worker thread and
     * hands the UI update to ImageListLoader.
     */
    public class InitialLoadTask extends AsyncTask<String, Void, List<Document>>    {
        public List<Document> results;
        public KanriListImageActivity activity = KanriListImageActivity.this;

        @Override
        public void onPreExecute()    {
            // onPreExecute runs on the UI thread, so reading views here is allowed, unlike in
            // doInBackground.
            progressBar = findViewById(R.id.progress_bar_machiselect);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Both arguments are ignored; the task reads mode and the paging fields from the activity
         * itself.
         */
        public InitialLoadTask(Context context, String mode) {
        }

        @Override
        public List<Document> doInBackground(String... params) {
            try {
                results = loadImages(pageOffset, pageSize);
                // Starting from 0 with a full page of 15, pageOffset becomes 15, which the next
                // LoadMoreTask uses as its offset.
                pageOffset = pageOffset + results.size();
            }
            catch (Exception ex){
            }
            try {
                // The view update is posted from the worker thread to the UI thread.
                // ImageListLoader gets this task, whose results field holds the page.
                KanriListImageActivity.this.runOnUiThread(new ImageListLoader(this));

            }
            catch (Exception ex){

            }
            // Always null; onPostExecute is not overridden, so the result is unused.
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

    }


    /**
     * task called in {@link #loadNextPage} to gather next in list data
     */
    public class LoadMoreTask extends AsyncTask<String, Void, List<Document>> {
        public List<Document> results;
        public KanriListImageActivity activity = KanriListImageActivity.this;


        /**
         * Both arguments are ignored, as in InitialLoadTask.
         */
        public LoadMoreTask(Context context, String mode) {
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public List<Document> doInBackground(String... params) {
            try {
                // Reads pageOffset set by the earlier load; at offset 15 a page of 7 moves it to
                // 22.
                results = loadImages(pageOffset, pageSize);
                pageOffset = pageOffset + results.size();
            }
            catch (Exception ex){

            }
            try {
                // ImageListAppender gets this task, so it runs on the UI thread after the fetch
                // and can read results.
                KanriListImageActivity.this.runOnUiThread(new ImageListAppender(this));

            }
            catch (Exception ex){

            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Called from the scroll listener, before isLoading is set to true.
     */
    public final void loadNextPage() {
        try {
            // A null item at the end of the list stands for the loading row
            items.add(null);
            adapter.c(items.size() - 1);
            // Started after the placeholder is in items, so the fetch runs while that row is in
            // the list.
            new LoadMoreTask(this,mode).execute();

        } catch (Exception ex)  {
        }
    }


    /** Sets empty click and long-click listeners on the adapter */
    public void setAdapterListeners()    {
        // Both listeners are anonymous implementations of the nested interfaces below, so the
        // adapter can call them with the row's item.
        try {

            adapter.clickListener = new ClickCallback() {
                @Override
                public void onItemClick(final FunItem img) {
                }
            };
            adapter.longClickListener = new LongClickCallback() {
                @Override
                public void onItemLongClick(final FunItem img) {
                }
            };
        } catch (Exception ex) {

            ex.getMessage();
        }
    }

    /** Click callback the adapter's row listener calls with the row's item. */
    public interface ClickCallback extends ManageImageAdapter.ManageClickListener {
        void onItemClick(FunItem item);
    }

    /** Long-click callback the adapter's row listener calls with the row's item. */
    public interface LongClickCallback extends ManageImageAdapter.ManageLongClickListener {
        void onItemLongClick(FunItem item);
    }

    /**
     * Notifies the adapter about one row at index; exceptions, such as an adapter that is still
     * null, are caught.
     */
    public void refreshItem(int index){
        try {
            // notifies the adapter's observers that the item at index changed
            adapter.b.b(index,1);
            adapter.b.b();
        }
        catch (Exception ex){
            String s = ex.getMessage();
        }
    }

    public void back(View v)
    {
        // Closes the list and returns to the previous activity.
        finish();
    }

    public void History(View v)
    {
    }

}
