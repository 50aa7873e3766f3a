/*
 * Shows the user whose UUID equals the inherited userUuid field. onCreate starts a UserFetchTask,
 * which runs the UUID-filtered query on a worker thread and keeps the first match in user. The
 * task then posts a UserInfoLoader built from itself to the UI thread.
 */
package net.veltenia.barcode;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import c.g.b.a.j.a.s52;
import c.k.d0;

import app.listing.UserInfoLoader;


import java.util.ArrayList;
import com.mongodb.client.model.Filters;
import org.bson.Document;
import org.bson.conversions.Bson;

public class UserInfoActivity extends MainActivity {

    public class UserFetchTask extends AsyncTask<String, Void, Void> {

        public Document user;
        /**
         * Lets the loader, which receives the task, reach this activity.
         */
        public UserInfoActivity userInfoActivity = UserInfoActivity.this;

        public UserFetchTask(Context context) {
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                c.k.z0.b_2<Document> query = s52.c().a("user");
                Bson dataCondition = Filters.eq("UUID", userUuid);
                d0 dataStore = (d0) query;
                // With no match, get(0) throws and user stays null. The loader below is still
                // posted either way.
                user = (Document) ((ArrayList) dataStore.a(dataCondition, dataStore.b).a(new ArrayList<>())).get(0);
            } catch (Exception e) {
                e.getMessage();
            }
            try {
                runOnUiThread(new UserInfoLoader(this));
            } catch (Exception e) {

            }
            return null;
        }

    }

    public void back(View v){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // DBからユーザー情報を取得する
        UserFetchTask userFetchTask = new UserFetchTask(this);
        userFetchTask.execute();

    }

}
