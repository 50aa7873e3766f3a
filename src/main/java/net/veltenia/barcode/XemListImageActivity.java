/*
 * Shows a vertically scrolling, paged list of image entries read from the "funimage" collection:
 * either the current user's own entries (mode "1") or entries whose IsShowImageUrl is "0".
 * onCreate picks the mode from the intent, then calls setupRecyclerView, which resets the paging
 * state, starts InitialLoadTask and attaches a scroll callback that calls loadMore. Both tasks run
 * loadItems on a background thread using the shared currentOffset and pageSize, and advance
 * currentOffset by the number of documents returned. Each task then posts a Runnable built from
 * itself, which carries the loaded documents in itemLoad, to the UI thread. Most steps swallow
 * their exceptions, so a failed step leaves the list as it was.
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

import app.adapter.ViewImageAdapter;
import app.listing.AppendItemsTask;
import app.listing.ViewImageListLoader;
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

public class XemListImageActivity extends MainActivity {
    /**
     * Rows of the list; setupRecyclerView replaces it with a new empty list, and loadMore appends
     * a null entry before each page request.
     */
    public List<FunItem> items = new ArrayList<>();
    /**
     * Slack added to lastVisibleItem in the scroll check; with 1, first=4 and last=6 pass because
     * 4 <= 7.
     */
    public int visibleThreshold = 1;
    public ProgressBar progressBar;
    /**
     * Only "1" selects the user's own images in loadItems and the matching title; any other value,
     * including null, selects the shared list.
     */
    public String viewMode="1";
    public ViewImageAdapter adapter;
    /**
     * Set true right after the scroll callback calls loadMore, so further scroll events start no
     * new page while it stays true; in this class only setupRecyclerView clears it.
     */
    public boolean isLoading;
    /**
     * Documents fetched so far, used as the skip offset in loadItems; a full first page moves it
     * from 0 to 15, so the next request starts at 15.
     */
    public int currentOffset = 0;
    public int pageSize = 15;
    public int firstVisibleItem ;
    public int lastVisibleItem ;
    public String appVersion;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * Resets every paging field first, so a second call restarts from offset 0 with an empty list.
     */
    public void setupRecyclerView() {
        try {
            adapter=null;
            layoutManager=null;
            items=new ArrayList<FunItem>();
            items=new ArrayList<FunItem>();
            isLoading=false;
            visibleThreshold=1;
            firstVisibleItem=0;
            lastVisibleItem=0;
            currentOffset=0;
            pageSize=15;
            recyclerView=null;

            // The view must be found before the setters below; if it is missing, the resulting
            // exception is caught, and neither the initial load nor the scroll callback is set up.
            recyclerView =(RecyclerView)findViewById(R.id.my_recycler_view);
            items = new ArrayList<>();

            // Sử dụng setHasFixedSize khi sử dụng RecyclerView để cải thiện hiệu suất
            recyclerView.setHasFixedSize(true);

            // Tăng hiệu suất cuộn
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(RecyclerView.DRAWING_CACHE_QUALITY_HIGH);

            // sử dụng một bố cục tuyến tính.  bạn có thể cố gắng sử dụng các lớp lưới hoặc slo cho hiệu ứng khác nhau
            layoutManager = new LinearLayoutManager(XemListImageActivity.this,LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            //bây giờ chúng ta tải dữ liệu mẫu ban đầu

            new InitialLoadTask(XemListImageActivity.this,this.viewMode).execute();

            //bây giờ chúng ta sẽ triển khai chức năng cuộn vô hạn

            recyclerView.a(new RecyclerView.r() {

                @Override
                public void a(RecyclerView recyclerView, int dx, int dy) {
                    try{
                    firstVisibleItem = layoutManager.j();
                    lastVisibleItem = layoutManager.S();

                    // Example: first=3, last=5, threshold 1 gives 3 <= 6, so a page is requested
                    // whenever no load is marked as running.
                    if (!isLoading && firstVisibleItem <= (lastVisibleItem + visibleThreshold)) {
                        loadMore();
                        // loadMore runs on the UI thread and only starts the task, so setting the
                        // flag afterwards still happens before the next scroll event.
                        isLoading = true;
                    }}
                    catch (Exception ignore){

                    }
                }

            });

        } catch (Exception ignored) {

        }
    }

    public final void loadMore(){
        try{
            //tải thêm dữ liệu
            items.add(null);
            adapter.c(items.size() - 1);

            //Bây giờ chúng ta sẽ gọi hàm tạo AsyncTask của chúng ta để tải dữ liệu mẫu
            new LoadMoreTask(XemListImageActivity.this,this.viewMode).execute();}
        catch (Exception e){


        }
    }


    //Đây là lớp AsyncTask nội bộ.
    public class LoadMoreTask extends AsyncTask<String, Void, Void> {
              /**
               * Filled in the background and read later by the AppendItemsTask built from this
               * task.
               */
              public List<Document> itemLoad ;
              public XemListImageActivity activity = XemListImageActivity.this;
         /**
          * Both arguments are ignored; the query reads the enclosing activity's viewMode and
          * paging fields instead.
          */
         public LoadMoreTask(Context appActivity, String viewmode){


    }

        @Override
        public void onPreExecute()
        {


        }

        @Override
        public Void doInBackground(String... params) {
            try{
                //tải mẫu trong chế độ nền
                itemLoad=loadItems(currentOffset,pageSize);
                // If loadItems returned null, size() throws here and is caught, so currentOffset
                // stays unchanged and AppendItemsTask is still posted with a null itemLoad.
                currentOffset+=itemLoad.size();
            }
            catch (Exception ignore){

            }

            try {
                //Call insert items in UI Thread.
                runOnUiThread(new AppendItemsTask(this));

            }
            catch (Exception ignore){

            }
            return null;
        }


        @Override
        public void onCancelled(){

            super.onCancelled();
        }
    }

    //Đây là lớp AsyncTask nội bộ.
    public class InitialLoadTask extends AsyncTask<String, Void, Void> {
        public List<Document> itemLoad ;
        public XemListImageActivity xemListImageActivity = XemListImageActivity.this;
        public InitialLoadTask(Context activityContext, String viewmode){


        }

        @Override
        public void onPreExecute()
        {
            // onPreExecute runs on the UI thread before doInBackground, so the bar is visible
            // before the query starts; nothing in this class hides it.
            progressBar = (ProgressBar) XemListImageActivity.this.findViewById(R.id.progress_bar_machiselect);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public Void doInBackground(String... params) {
            try{
                //tải mẫu trong chế độ nền

                itemLoad=loadItems(currentOffset,pageSize);
                currentOffset+=itemLoad.size();
            }
            catch (Exception ignore){

            }

            try {
                //Call insert items in UI Thread.
                runOnUiThread(new ViewImageListLoader(this));

            }
            catch (Exception ignore){

            }
            return null;
        }


        @Override
        public void onCancelled(){

            super.onCancelled();
        }
    }

    /**
     * Both callbacks have empty bodies; if adapter is null, the first assignment throws, and
     * neither callback is set.
     */
    public void setAdapterListeners(){
       try {
           adapter.clickListener = new ClickCallback() {
               @Override
               public void onItemClick(final FunItem item) {


               }
           };

           adapter.longClickListener = new LongClickCallback() {
               @Override
               public void onItemLongClick(final FunItem item) {
               }
           };
       } catch (Exception ex){
           ex.getMessage();
       }
    }

    /** Click callback the adapter's row wrapper calls with the row's item. */
    public interface ClickCallback extends ViewImageAdapter.ViewItemClickListener {
        void onItemClick(FunItem item);
    }

    /** Long-click callback the adapter's row wrapper calls with the row's item. */
    public interface LongClickCallback extends ViewImageAdapter.ViewItemLongClickListener {
        void onItemLongClick(FunItem item);
    }

    /**
     * Returns up to pageSize documents, skipping offset matches, or null if any step throws.
     */
    public List<Document> loadItems(int offset, int pageSize){
        List<Document> itemLoad = null;
            try {
                b_2<Document> collection = s52.c().a("funimage");
                Bson uuidFilter = null;
                // "1".equals is null-safe, so a missing mode falls through to the IsShowImageUrl
                // filter.
                if ("1".equals(this.viewMode)) uuidFilter = Filters.eq("UUID", super.userUuid);
                else uuidFilter = Filters.eq("IsShowImageUrl", "0");
                d0 collectionImpl = (d0) collection;
                w query = (w) collectionImpl.a(uuidFilter, collectionImpl.b);
                // Offset, page size and sort are written into the query before it runs on the next
                // lines.
                query.i.g=offset;
                query.i.b=pageSize;
                // Newest InsertFunnyCollectionDate comes first, and the later keys break ties in
                // order, which keeps the order fixed between skip-based page requests.
                Bson bb= Sorts.descending("InsertFunnyCollectionDate","UUID","FunnyCollectionId","IndexImg");
                query.i.h=bb;
                // Passed in as the collection to receive the results, which are cast back to a
                // document list.
                List<Document> ds=new ArrayList<>();
                itemLoad=(List<Document>) query.a().a(ds);

            } catch (Exception ex){ex.getMessage();}

        return itemLoad;
    }

    /**
     * Copies only id, title, imageKey, serverImage and the three counts into the item; the other
     * strings read here are kept only in locals. If any read throws, the item is returned with the
     * fields set so far.
     */
    public FunItem parseItem(Document child){
        FunItem item=new FunItem();
        try {
            String _IdString = s52.c(child, "FunnyCollectionId");
            item.id = _IdString;
            item.title = s52.c(child, "FunnyCollectionTitle");
            item.imageKey = s52.c(child, "ImageKey");
            String InsertDateString = s52.c(child, "InsertDate");
            String InsertDate = s52.c(child, "InsertDate");

            String isShowImageUrlString = s52.c(child, "IsShowImageUrl");
            String imagePathStringInServer = s52.c(child, "ServerImage");
            item.serverImage = imagePathStringInServer;
            String UpdateDateString = s52.c(child, "UpdateDate");
            String InsertFunnyCollectionDateString = s52.c(child, "InsertFunnyCollectionDate");
            String _UUIDString = s52.c(child, "UUID");
            // The numeric counts are turned into text with String.valueOf before being stored on
            // the item.
            String viewString =String.valueOf(s52.b(child, "Views"));
            item.views = viewString;
            String likeString =String.valueOf(s52.b(child, "Likes"));
            item.likes = likeString;
            String disLikeString =String.valueOf(s52.b(child, "DisLikes"));
            item.dislikes = disLikeString;


        }
        catch (Exception ex){
            ex.getMessage();
        }

        return item;
    }

    public void back(View v) {
        try {
            this.finish();
        } catch (Exception e2) {

    }
    }

    public void History(View v) {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xem_list_image);
        // The same pair of views is refreshed again in onResume, so the display is updated each
        // time the activity comes back.
        TextView txtXu = (TextView) findViewById(R.id.txtXu);
        ProgressBar progress_getcoin = (ProgressBar) findViewById(R.id.progress_getcoin);
        loadUserWithProgress(txtXu, progress_getcoin);
        // getStringExtra returns null when the extra is absent, and the title check below then
        // shows the shared-list title.
        this.viewMode = getIntent().getStringExtra("modeViewImage");
        if ("1".equals(this.viewMode)) {
            ((TextView) findViewById(R.id.txttitle)).setText(getResources().getString(R.string.danhsachanhhaicuatoi));
        } else {
            ((TextView) findViewById(R.id.txttitle)).setText(getResources().getString(R.string.xemanhhai));
        }

        // Called last so viewMode is already set when InitialLoadTask's query reads it.
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            loadUserWithProgress((TextView) findViewById(R.id.txtXu), (ProgressBar) findViewById(R.id.progress_getcoin));
            // Each preference defaults to "0" when missing, which never triggers the update
            // dialog.
            String versionCodeOnGooglePlay = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.AndroidVersionNameOnGooglePlay), "0");
            this.appVersion = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.versionOnApp), "0");
            String isUpdate = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsUpdate), "0");
            // Both versions are compared part by part, so the stored strings must be numeric or the
            // catch skips the adapter refresh below. For example, "1.5" > "1.4" prompts, and
            // "1.10" ranks above "1.9". With the "0" defaults nothing is shown.
            if (versionNumber(versionCodeOnGooglePlay) > versionNumber(this.appVersion) && isUpdate.equals("1")) {
                // The dialog is shown only when a newer version is stored and IsUpdate is "1". The
                // activity finishes once the dialog is dismissed.
                buildUpdateDialog().show();
            }
            // Both null checks skip this refresh until an adapter and its b field exist, as on a
            // resume before the first page has loaded.
            if((adapter!=null)&&(adapter.b!=null)) {
                adapter.b.b();
            }
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
