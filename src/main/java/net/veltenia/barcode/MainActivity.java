/*
 * Runs the app's sign-in screen and a set of background jobs that read and write records in named
 * collections such as user, redbutton, funimage and history, using MongoDB Filters and update
 * documents. onCreate uses the stored login mode to choose which of the Google, Twitter and
 * Facebook flows to prepare. Each flow ends in onSignInResult, which saves the profile under
 * AppUserData, opens MainShori and finishes. The AsyncTask subclasses share the activity's
 * userUuid and redButtonList. Each does its query or update in doInBackground, then posts a
 * runnable to the UI thread whether or not the work succeeded. All preference reads and writes go
 * through getStringPref and saveStringPref, which swallow failures and fall back to defaults.
 */
package net.veltenia.barcode;

import a.u.c0;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import c.g.b.a.j.a.s52;
import c.g.b.a.p.e_2;
import c.k.d0;
import c.o.a.a.a.f_2;
import c.o.a.a.a.v;
import c.o.a.a.a.x;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.services.AccountService;

import app.listing.AppLifecycleTracker;
import app.listing.NoOpTask;
import app.listing.ExecuteTaskRunnable;
import app.listing.ClickSaver;
import app.listing.ReferralSaver;
import app.listing.LoginInfo;
import app.listing.LikeNoopTask;
import app.listing.UpdateClickNoopTask;
import app.listing.RedButtonNoopTask;
import app.listing.HistoryNoopTask;
import app.listing.GoogleLoginNoopTask;
import app.listing.SyncUserNoopTask;
import app.listing.SettingsSyncTask;
import app.listing.UserDataSaver;
import app.location.LocationUpdateTask;
import app.model.FunItem;


import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOptions;
import org.bson.Document;
import org.bson.conversions.Bson;

/**
 * Inner task classes reach these fields through MainActivity.this, so the fields are read and
 * written from worker threads as well as from the UI thread.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set only by setupGoogleSignIn, which runs in login modes 0 and 1; startGoogleSignIn asks it
     * for the sign-in intent.
     */
    public c.g.b.a.b.a.c.b_2 googleSignInClient;
    public TwitterLoginButton twitterLoginButton;
    /**
     * Set by setupTwitter. onActivityResult forwards request code 140 to it when it is present,
     * and loginTwitter uses it to start authorization.
     */
    public c.o.a.a.a.y.j twitterAuthClient;
    public LoginButton facebookLoginButton;
    /**
     * Created in setupFacebookLogin and registered with facebookLoginButton. onActivityResult
     * passes results with the button's request code into it, and that is what fires the registered
     * FacebookCallback.
     */
    public CallbackManager facebookCallbackManager;
    /**
     * Created by GoogleLoginTask or SyncUserTask in onPreExecute when LoginInfo.showProgress is
     * set. On the Google path it stays open until onActivityResult handles code 9001.
     */
    public ProgressDialog progressDialog;
    public AlertDialog confirmDialog;
    public AlertDialog updateDialog;
    /**
     * Assigned in onCreate for every activity class; fetchLastLocation depends on it.
     */
    public c.g.b.a.k.a_2 fusedLocationClient;
    /**
     * Empty until initUuid loads or creates it. Every server task filters by this value, and
     * SyncUserTask may replace it with the UUID of a matching server record.
     */
    public String userUuid = "";
    public String imageBaseUrl;

    /**
     * Replaced as a whole, never appended to, by RedButtonTask and LoadUserAndRedButtonTask on
     * their worker threads. The runnable each task posts afterwards runs after the new list is in
     * place.
     */
    public List<Document> redButtonList;

    /**
     * Starts redButtonList as an empty list, so code that reads it before any task finishes sees
     * no entries rather than null.
     */
    public MainActivity() {
        new ArrayList<>();
        new ArrayList<>();
        imageBaseUrl = "https://lh3.googleusercontent.com/d/";
        new Handler();
        redButtonList = new ArrayList<>();
    }

    /**
     * Setup order matters here. Only the MainActivity class itself gets the layout, images, boot
     * receiver and alarm. Every class gets the location client and the UUID. The stored login mode
     * then decides which sign-in clients are built. Any exception silently ends the rest of
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A new AppLifecycleTracker is registered each time onCreate runs.
            getApplication().registerActivityLifecycleCallbacks(new AppLifecycleTracker());
            // getLocalClassName gives the class name relative to the package. Any other activity
            // class running this code therefore skips the layout block, but still gets location,
            // UUID and sign-in setup.
            if (getLocalClassName().toString().equals("MainActivity")) {
                // Release mode: close when the device check fails
                if ("1".equals(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.release_mode), "0")) && (s52.l() || s52.m())) {
                    // Returning right after finish keeps the rest of onCreate from inflating views
                    // or building sign-in clients.
                    finish();
                    return;
                }
                setContentView(R.layout.activity_main);
                // Must follow setContentView, because it looks up the three login ImageViews by
                // id.
                loadProfileImages();
                try {
                    ComponentName receiver = new ComponentName(this, BootCompleteBroadcastReceiver.class);
                    // The two 1s are the platform constants COMPONENT_ENABLED_STATE_ENABLED and
                    // DONT_KILL_APP, so the boot receiver is enabled without stopping the app. The
                    // inner try keeps a failure here from skipping scheduleNotifications.
                    getPackageManager().setComponentEnabledSetting(receiver, 1, 1);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                scheduleNotifications();
            }
            fusedLocationClient = c.g.b.a.k.b_2.a(this);
            // Must run before any sign-in result is handled, since the sync and server tasks
            // filter by userUuid.
            initUuid();
            // getLoginMode returns the mode saved by onSignInResult. A value of 1, 2 or 3 builds
            // only that provider. The default 0, for nothing saved or an unparsable value, builds
            // all three so the user can choose any.
            if (getLoginMode() == 1) {
                setupGoogleSignIn();
            }
            if (getLoginMode() == 2) {
                setupTwitter();
            }
            if (getLoginMode() == 3) {
                setupFacebookLogin();
            }
            if (getLoginMode() == 0) {
                setupGoogleSignIn();
                setupTwitter();
                setupFacebookLogin();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Only in mode 1, passes the account from c.g.b.a.b.a.c.d.o.a(this).b() to onSignInResult. A
     * null account does nothing there; otherwise the account is saved, MainShori opens and this
     * screen finishes.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getLoginMode() == 1) {
                onSignInResult(1, c.g.b.a.b.a.c.d.o.a(this).b(), null, null);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Results are matched by request code: 9001 is the code startGoogleSignIn uses, 140 goes to
     * the Twitter objects, and Facebook's code is taken from its login button. One exception ends
     * the whole method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Google sign-in result
            if (requestCode == 9001) {
                // GoogleLoginTask opened progressDialog before launching the sign-in screen. It is
                // closed first so it never stays over this screen, whatever the outcome.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                c.g.b.a.b.a.c.c_2 signInResult = c.g.b.a.b.a.c.d.i.a(data);
                com.google.android.gms.common.api.Status status;
                c.g.b.a.p.f_2 task;
                // Every branch ends in a task. A null result wraps Status.h. A failed status or a
                // missing account wraps that status. Only a successful status with an account
                // wraps the account itself.
                if (signInResult == null) {
                    status = com.google.android.gms.common.api.Status.h;
                    task = s52.a(c0.a(status));
                } else {
                    GoogleSignInAccount signInAccount;
                    if (signInResult.b.c() && (signInAccount = signInResult.c) != null) {
                        task = s52.a(signInAccount);
                    } else {
                        status = signInResult.b;
                        task = s52.a(c0.a(status));
                    }
                }
                try {
                    // task.a(ApiException.class) either yields the account or throws. When it
                    // throws, the catch passes null, so onSignInResult saves nothing and the user
                    // stays here.
                    onSignInResult(1, (GoogleSignInAccount) task.a(ApiException.class), null, null);
                } catch (Exception ex) {
                    Log.w("MainActivity", "signInResult:failed code=" + ex.getMessage());
                    onSignInResult(1, null, null, null);
                }
            }
            // Twitter login result
            if (requestCode == 140) {
                // The null check covers modes in which setupTwitter never ran.
                if (twitterAuthClient != null) {
                    twitterAuthClient.a(requestCode, resultCode, data);
                }
                twitterLoginButton.a(requestCode, resultCode, data);
            }
            // Checking facebookLoginButton first keeps getRequestCode from being called when
            // setupFacebookLogin never ran.
            if (facebookLoginButton != null && requestCode == facebookLoginButton.getRequestCode()) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Request code 1 leads to openCamera, 4 to pickImageFromGallery and 1000 to fetchLastLocation.
     * Each branch has its own try, so a failure in one cannot skip the others. An empty
     * grantResults, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }

            }
        } catch (Exception ex) {

        }
        try {
            if (requestCode == 4) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted, pick an image from the gallery
                    try {
                        pickImageFromGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception ex) {

        }
        try {
            if (requestCode == 1000) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLastLocation();
                }
            }
        } catch (Exception ex) {
        }

    }


    /**
     * On a worker thread, reads the Android entries of the setting collection into settings, then
     * hands this task to SettingsSyncTask on the UI thread. If the query throws, settings stays
     * null but the runnable still runs.
     */
    public class LoadSettingTask extends AsyncTask<String, Void, String> {
        public Context context;
        public List<Document> settings;
        public MainActivity mainActivity = MainActivity.this;

        public static Context getContext(LoadSettingTask task) {
            return task.context;
        }


        public LoadSettingTask(Context context) {
            this.context = context;

        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {


                // Only rows whose VersionApp equals Android are read; the matches are gathered
                // into a fresh ArrayList and kept in settings.
                c.k.z0.b_2<Document> doc_setting = s52.c().a("setting");
                Bson cond_setting_document = Filters.eq("VersionApp", "Android");
                d0 settingCollection = (d0) doc_setting;
                settings = (List) settingCollection.a(cond_setting_document, settingCollection.b).a(new ArrayList<>());

            } catch (Exception ex) {
                ex.getMessage();
            }
            // runOnUiThread only queues the runnable, so doInBackground returns without waiting
            // for it. onPostExecute is not overridden, which makes this runnable the task's only
            // way back to the UI.
            try {
                // This part must be done on the UI thread
                runOnUiThread(new SettingsSyncTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();

        }

    }


    /**
     * Deletes the funimage record with the matching ImageKey, passing false as the second
     * argument. It then posts ExecuteTaskRunnable, even when the delete threw.
     */
    public class DeleteFunImageTask extends AsyncTask<String, Void, String> {

        public Context context;
        public FunItem funImage;
        public MainActivity activity = MainActivity.this;


        public DeleteFunImageTask(Context context, FunItem funImage) {
            this.context = context;
            this.funImage = funImage;
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {
                c.k.z0.b_2<Document> allUpdateToServer = s52.c().a("funimage");
                // Filters.and with a single condition matches the same records as that condition
                // alone.
                Bson condalluser = Filters.and(Filters.eq("ImageKey", funImage.imageKey));
                ((d0) allUpdateToServer).a(condalluser, false);
            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                runOnUiThread(new ExecuteTaskRunnable(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();

        }

    }

    /**
     * Removes the Drive copy of an image. Both the token lookup and the HTTP DELETE block on
     * network I/O, which is why they run here. Nothing is posted to the UI thread, so the caller
     * gets no signal of the outcome. The context argument is not kept.
     */
    public class DeleteDriveFileTask extends AsyncTask<String, Void, String> {

        public FunItem funImage;


        public DeleteDriveFileTask(Context context, FunItem funImage) {
            this.funImage = funImage;
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {
                String access_token = readGoogleDriveToken();
                // funImage.serverImage goes into the request path as the Drive file id.
                deleteDriveFile(funImage.serverImage, access_token);
            } catch (Exception ex) {
                ex.getMessage();
            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();

        }

    }

    /**
     * Applies one vote to the funimage record with the matching ImageKey. Because it uses $inc,
     * votes from different devices add up on the server rather than overwrite each other.
     */
    public class LikeTask extends AsyncTask<String, Void, String> {

        public boolean like;
        public FunItem funImage;


        public LikeTask(Context context, boolean like, FunItem funImage) {
            this.like = like;
            this.funImage = funImage;
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {
                c.k.z0.b_2<Document> allUser = s52.c().a("funimage");
                Bson conUser = Filters.eq("ImageKey", funImage.imageKey);
                Document setUser = new Document();
                // A like adds 1 to Likes and to rate; a dislike adds 1 to DisLikes and subtracts 1
                // from rate. For example, from rate 5, one like and one dislike leave rate at 5
                // with both counters one higher.
                if (like) {
                    setUser = new Document("$inc", new Document("Likes", 1).append("rate", 1));
                } else {
                    setUser = new Document("$inc", new Document("DisLikes", 1).append("rate", -1));
                }

                d0<Document> funImageCollection = (d0) allUser;
                funImageCollection.a(conUser, setUser);

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new LikeNoopTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();

        }


    }

    /**
     * Updates the server's ErrorAuthCount for this user. The decision rests on the locally stored
     * ErrorAuthCount preference, not the server value, and this task never changes that
     * preference.
     */
    public class ErrorAuthTask extends AsyncTask<String, Void, String> {

        public boolean isError;


        public ErrorAuthTask(Context context, boolean isError) {
            this.isError = isError;
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {
                c.k.z0.b_2<Document> allUser = s52.c().a("user");
                Bson conUser = Filters.eq("UUID", userUuid);
                Document setUser = new Document();
                setUser.append("UpdateDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                String errCount = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ErrorAuthCount), "0");
                int erro = Integer.parseInt(errCount);
                d0<Document> userCollection = (d0) allUser;
                // Trace by stored count. At 2, an error increments the server count and a
                // non-error resets it to 0. At 3, an error still increments, but a non-error
                // writes nothing. At 4 or more, nothing is written. A non-numeric preference
                // throws in parseInt, so nothing is written then either.
                if (isError && erro <= 3) {
                    // $inc and $set share one update document, so the counter and UpdateDate
                    // change in a single write.
                    setUser = new Document("$inc", new Document("ErrorAuthCount", 1)).append("$set", setUser);
                    userCollection.a(conUser, setUser);
                } else if (erro < 3) {
                    setUser.append("ErrorAuthCount", 0);
                    setUser = new Document("$set", setUser);
                    userCollection.a(conUser, setUser);
                }

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new NoOpTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }
    }

    /**
     * Writes IsClick and a fresh UpdateDate onto the user record in one $set; clickValue is stored
     * as given, as a string.
     */
    public class UpdateClickTask extends AsyncTask<String, Void, String> {

        public String clickValue;


        public UpdateClickTask(Context context, String clickValue) {
            this.clickValue = clickValue;
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The yyyyMMddHHmmss pattern gives fourteen digits from year to second, so string
                // order of these stamps matches time order.
                String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                c.k.z0.b_2<Document> allUser = s52.c().a("user");
                Bson conUser = Filters.eq("UUID", userUuid);
                Document setValues = new Document();
                setValues.append("UpdateDate", dateTime);
                setValues.append("IsClick", clickValue);
                Document setUser = new Document("$set", setValues);
                d0<Document> userCollection = (d0) allUser;
                userCollection.a(conUser, setUser);

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new UpdateClickNoopTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }

    }

    /**
     * Inserts a new redbutton record for this user, reloads the user's open entries into the
     * shared redButtonList, and then posts RedButtonNoopTask.
     */
    public class RedButtonTask extends AsyncTask<String, Void, String> {
        public boolean enabled;

        public String source;
        public int truXu;

        public RedButtonTask(Context context, String source, int truXu) {
            this.source = source;
            this.truXu = truXu;
        }

        @Override
        public void onPreExecute() {
            // Task started
        }

        @Override
        public String doInBackground(String... params) {
            try {

                c.k.z0.b_2<Document> doc_redbutton_document = s52.c().a("redbutton");
                Document insert_redbutton_document = new Document();
                String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // Each new record starts with ImageSuu 0 and Status "0", and takes its RedButonId
                // from s52.f(). truXu and source are stored as passed.
                insert_redbutton_document.append("RedButonId", s52.f());
                insert_redbutton_document.append("UUID", userUuid);
                insert_redbutton_document.append("ImageSuu", 0);
                insert_redbutton_document.append("Status", "0");
                insert_redbutton_document.append("TruXu", truXu);
                insert_redbutton_document.append("Source", source);
                insert_redbutton_document.append("InsertDate", dateTime);
                insert_redbutton_document.append("UpdateDate", dateTime);

                d0<Document> redButtonCollection = (d0) doc_redbutton_document;
                redButtonCollection.a(insert_redbutton_document);

                // An entry counts as open when ImageSuu is below 2 or Status is still "0". The
                // record inserted above meets both conditions, so after a successful insert it
                // comes back in this query.
                Bson cond_redtub_document = Filters.and(
                        Filters.eq("UUID", userUuid),
                        Filters.or(Filters.lt("ImageSuu", 2), Filters.eq("Status", "0"))
                );

                d0 redButtonQuery = (d0) doc_redbutton_document;
                // If either the insert or this query throws, redButtonList keeps whatever it held
                // before.
                redButtonList = (List) redButtonQuery.a(cond_redtub_document, redButtonQuery.b).a(new ArrayList<>());

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new RedButtonNoopTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }
    }

    /**
     * Records one reward event in order: a history record is inserted, xu is added to the user's
     * Coin, then the daily totals for all users and for this user are raised. All steps share one
     * try, so an exception stops the later ones. For example, a failed history insert means no
     * Coin is added.
     */
    public class HistoryTask extends AsyncTask<String, Void, String> {

        public String content;

        public int xu;

        public HistoryTask(Context context, String content, int xu) {

            this.content = content;
            this.xu = xu;
        }

        @Override
        public void onPreExecute() {
            // Task started
        }

        @Override
        public String doInBackground(String... params) {
            try {

                c.k.z0.b_2<Document> doc_history = s52.c().a("history");

                Document insert_history = new Document();
                String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                insert_history.append("HistoryKey", s52.f());
                insert_history.append("UUID", userUuid);
                // Entries made here always have WorkShuurui "107"; content goes into Naiyou and xu
                // into Xu.
                insert_history.append("WorkShuurui", "107");
                insert_history.append("Naiyou", content);
                insert_history.append("Xu", xu);
                insert_history.append("InsertDate", dateTime);
                insert_history.append("UpdateDate", dateTime);
                d0<Document> historyCollection = (d0) doc_history;
                historyCollection.a(insert_history);

                c.k.z0.b_2<Document> allUser = s52.c().a("user");
                Bson conUser = Filters.eq("UUID", userUuid);

                // Because this is an $inc by xu, a negative xu lowers Coin. UpdateDate gets the
                // same timestamp as the history record.
                Document setUser = new Document("$inc", new Document("Coin", xu)).append("$set", new Document("UpdateDate", dateTime));

                d0<Document> userCollection = (d0) allUser;
                userCollection.a(conUser, setUser);

                insertDate_history(dateTime);
                insertDailyUser_date_history(dateTime);

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new HistoryNoopTask(this));
            } catch (Exception ex) {

            }

            return null;
        }

        /**
         * Keeps one record per user per calendar day, keyed by UUID and a yyyy/MM/dd date. With
         * upsert, the day's first call creates the record and later calls update it. For example,
         * three calls in a day with xu 10 leave ViewAds at 3 and Coin at 30.
         */
        private void insertDailyUser_date_history(String dateTime) {

            c.k.z0.b_2<Document> doc_user_date_history = s52.c().a("user_date_history");
            String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

            String currentDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            Bson cond_userdate_document = Filters.and(
                    Filters.eq("UUID", userUuid),
                    Filters.eq("Date", currentDate)
            );

            Document insert_docx = new Document();

            insert_docx.append("HistoryKey", s52.f());
            insert_docx.append("UUID", userUuid);
            insert_docx.append("Date", currentDate);
            insert_docx.append("InsertDate", currentDateTime);
            insert_docx.append("UpdateDate", currentDateTime);


            // $set overwrites HistoryKey, InsertDate and UpdateDate on every call. After several
            // calls, InsertDate therefore holds the latest call's time, not the first one's.
            Document replace_doc = new Document("$inc", new Document("ViewAds", 1).append("Coin", xu)).append("$set", insert_docx);

            UpdateOptions updateOpts = new UpdateOptions();
            updateOpts.upsert(true);

            d0<Document> userDateHistoryCollection = (d0) doc_user_date_history;
            userDateHistoryCollection.a(cond_userdate_document, replace_doc, updateOpts);

        }

        /**
         * The same daily upsert as the per-user version, but keyed only by Date in
         * all_user_date_history. It totals ViewAds and Coin across all users for each day.
         */
        private void insertDate_history(String dateTime) {

            c.k.z0.b_2<Document> doc_date_history = s52.c().a("all_user_date_history");
            String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

            String currentDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

            Bson cond_userdate_document = Filters.and(Filters.eq("Date", currentDate));

            Document insert_docx = new Document();

            insert_docx.append("HistoryKey", s52.f());
            insert_docx.append("Date", currentDate);
            insert_docx.append("InsertDate", currentDateTime);
            insert_docx.append("UpdateDate", currentDateTime);


            Document replace_doc = new Document("$inc", new Document("ViewAds", 1).append("Coin", xu)).append("$set", insert_docx);

            UpdateOptions updateOpts = new UpdateOptions();
            updateOpts.upsert(true);

            d0<Document> dateHistoryCollection = (d0) doc_date_history;
            dateHistoryCollection.a(cond_userdate_document, replace_doc, updateOpts);

        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }
    }

    /**
     * Each wrapper starts a new task, since an AsyncTask instance can run only once. execute()
     * uses AsyncTask's serial executor, so tasks started through these wrappers run one at a time,
     * in the order called.
     */
    public void updateIsClick(String clickValue) {
        new UpdateClickTask(this, clickValue).execute();
    }

    public void addRedButton(String source, int truXu) {
        new RedButtonTask(this, source, truXu).execute();
    }

    public void updateErrorAuthCount(boolean isError) {
        new ErrorAuthTask(this, isError).execute();
    }

    public void deleteFunImage(FunItem funImage) {
        new DeleteFunImageTask(this, funImage).execute();
    }

    public void likeFunImage(boolean like, FunItem funImage) {
        new LikeTask(this, like, funImage).execute();
    }

    public void addHistory(String content, int xu) {
        new HistoryTask(this, content, xu).execute();
    }

    /**
     * Called once permission request 1000 is granted; the lint check is suppressed for that
     * reason. The success callback gets null when no last location is known, and then nothing is
     * saved or sent.
     */
    @SuppressLint("MissingPermission")
    public void fetchLastLocation() {
        try {

            fusedLocationClient.c().a(this, new e_2() {
                @Override
                public void onSuccess(Object result) {
                    Location location = (Location) result;
                    if (location != null) {
                        try {
                            // The coordinates are saved as decimal strings before
                            // LocationUpdateTask sends them with userUuid, so the preferences keep
                            // the last position even if that task fails.
                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocationLat), String.valueOf(location.getLatitude()));

                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocationLong), String.valueOf(location.getLongitude()));

                            new LocationUpdateTask(MainActivity.this, location.getLatitude(), location.getLongitude(), userUuid).execute();

                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                    }
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * commit writes synchronously and its boolean result is ignored. The server tasks call this
     * from worker threads, where the blocking write does not stall the UI.
     */
    public void saveStringPref(String sharePrefName, String prefCode, String prefVal) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(prefCode, prefVal);
            edit.commit();
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
        }
    }

    /**
     * Takes a View so a layout onClick attribute can call it; opens TermsActivity on top of this
     * screen.
     */
    public void dieukhoansudung(View v) {
        Intent intent = new Intent(this, TermsActivity.class);
        startActivity(intent);
    }

    /** The update prompt; the activity finishes once the prompt is dismissed. */
    public AlertDialog buildUpdateDialog() {
        return new AlertDialog.Builder(this)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .setTitle(getResources().getString(R.string.AppUpdate))
                .setMessage(getResources().getString(R.string.contentcomfirmUpdateApp))
                .setIcon(R.drawable.barcode)
                .setPositiveButton(getResources().getString(R.string.UpdateAppConformButtoncrop), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Dismissing fires the dismiss listener, so this activity finishes
                            // while the store page opens in its own activity.
                            dialog.dismiss();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=net.veltenia.barcode"));
                            startActivity(browserIntent);
                        } catch (Exception ex) {

                        }

                    }
                }).setNegativeButton(getResources().getString(R.string.UpdateAppConformButtonCancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {

                        }
                    }
                })
                .create();
    }


    /**
     * Wipes AppUserData, including the saved UUID and login mode, along with the default
     * preferences. Afterwards initUuid creates a new UUID and getLoginMode falls back to 0.
     */
    public void clearPreferences() {
        try {
            getSharedPreferences(getResources().getString(R.string.AppUserData), Context.MODE_PRIVATE).edit().clear().commit();
            getSharedPreferences(getResources().getString(R.string.AppUserData), Context.MODE_PRIVATE).edit().clear().commit();
            clearDefaultPreferences();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    /**
     * A dotted version as one number for ordering: each of the first four parts takes three digits,
     * so "1.10" ranks above "1.9". A part that is not a number throws.
     */
    public static double versionNumber(String version) {
        String[] parts = version.trim().split("\\.");
        double number = 0;
        // Example: "1.10" builds 1, 1010, 1010000, then 1010000000, while "1.9" gives 1009000000.
        // Missing parts count as 0 and parts after the fourth are ignored. Each part must stay
        // below 1000, or it spills into the slot before it.
        for (int i = 0; i < 4; i++) {
            number = number * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        }
        return number;
    }

    /**
     * Returns defaultValue when the key is absent or reading fails, for example when the key holds
     * a non-string value and getString throws ClassCastException.
     */
    public String getStringPref(String sharePrefName, String prefCode, String defaultValue) {
        try {
            SharedPreferences shared = getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
            return shared.getString(prefCode, defaultValue);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Sends an authorized DELETE for fileId to the Drive v3 files endpoint. The request is
     * actually sent by getResponseCode.
     */
    public void deleteDriveFile(String fileId, String accessToken) {
        try {

            URL url = new URL("https://www.googleapis.com/drive/v3/files/" + fileId);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Authorization", "Bearer " + accessToken);
            con.setRequestMethod("DELETE");

            con.getResponseCode();

            // The body is read and dropped. For an error status, getInputStream throws and the
            // catch ends the call without any report.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuilder content = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                content.append(inputLine);
            }
            in.close();

            content.toString();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Takes the token field of the first token record whose tokenid matches, read through s52.d()
     * rather than s52.c(). With no match, get(0) throws and the method returns an empty string.
     */
    public String readGoogleDriveToken() {
        String token;
        try {
            c.k.z0.b_2<Document> doc_token = s52.d().a("token");
            Bson cond_token = Filters.eq("tokenid", "googledrivertoken");
            d0 tokenCollection = (d0) doc_token;
            token = s52.c((Document) ((List) tokenCollection.a(cond_token, tokenCollection.b).a(new ArrayList<>())).get(0), "token");
        } catch (Exception ex) {
            ex.getMessage();
            token = "";
        }
        return token;
    }


    /**
     * Clears the app's default SharedPreferences file, which is separate from the AppUserData
     * file.
     */
    public void clearDefaultPreferences() {
        try {
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pre.edit();
            editor.clear();
            editor.commit();
        } catch (Exception ex) {

        }

    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. createTempFile adds its own
     * unique digits after the timestamp prefix, so two calls in the same second still get
     * different files. Any failure returns null instead of throwing.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        try {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "JPEG_" + timeStamp + "_";
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            // Create an image file
            File imageFile;
            imageFile = File.createTempFile(fileName, ".jpg", storageDir);

            String mCurrentPhotoPath = imageFile.getAbsolutePath();

            return imageFile;

        } catch (Exception ex) {
            return null;
        }


    }

    /**
     * Starts a capture only when some app can handle the intent and a file was created. The camera
     * app receives the file as a FileProvider content URI, and the authority string must match the
     * declared provider or getUriForFile throws. The result returns with request code 2.
     */
    public void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {

                }
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, "net.veltenia.android.fileprovider", photoFile));
                    startActivityForResult(intent, 2);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Any exception returns null; loginTwitter and setupTwitterCallback read null as not signed
     * in.
     */
    public x getTwitterSession() {
        x session = null;
        try {
            // Obtain the session from the session manager
            session = ((f_2<x>) v.f().a).a();
        } catch (Exception ex) {

        }

        return session;
    }


    /**
     * Configures the Twitter SDK with the consumer key and secret from string resources. It then
     * creates the auth client and a login button that is never added to a layout; onActivityResult
     * forwards results to both. setupTwitterCallback comes last because it registers on that
     * button.
     */
    public void setupTwitter() {
        try {
            Context context = getApplicationContext();
            c.o.a.a.a.c_2 logger = new c.o.a.a.a.c_2(3);
            c.o.a.a.a.r authConfig = new c.o.a.a.a.r(getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_KEY), getResources().getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET));
            Boolean debug = true;
            c.o.a.a.a.p.a(new c.o.a.a.a.t(context, logger, authConfig, null, debug, null));
            twitterAuthClient = new c.o.a.a.a.y.j();
            twitterLoginButton = new TwitterLoginButton(this);

            setupTwitterCallback();

        } catch (Exception ex) {

        }
    }

    /**
     * With no session, starts authorization and loads the profile on success, ignoring failure.
     * With a session, goes straight to loadTwitterProfile.
     */
    public void loginTwitter() {
        try {

            if (getTwitterSession() == null) {


                twitterAuthClient.a(this, new c.o.a.a.a.b_2<x>() {
                    @Override
                    public void a(c.o.a.a.a.m<x> result) {
                        try {

                            x session = result.a;

                            loadTwitterProfile();

                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void a(TwitterException exception) {
                        // Failure
                    }

                });

            } else {
                loadTwitterProfile();
            }

        } catch (Exception ex) {

        }


    }

    /**
     * Verifies credentials with the third flag requesting the email, which onSignInResult later
     * stores. On success, hands the user to onSignInResult with mode 2, which saves it and leaves
     * this screen. Without a session it does nothing.
     */
    public void loadTwitterProfile() {
        try {
            x twitterSession = getTwitterSession();

            if (twitterSession != null) {
                AccountService statusesService = v.f().c().a(AccountService.class);
                statusesService.verifyCredentials(true, false, true).enqueue(new c.o.a.a.a.b_2<c.o.a.a.a.a0.q>() {
                    @Override
                    public void a(c.o.a.a.a.m<c.o.a.a.a.a0.q> result) {
                        try {
                            c.o.a.a.a.a0.q twitterUser = result.a;

                            String data = twitterUser.profileImageUrl;
                            Log.e("MainActivity", "Data : " + data);
                            String urlReplaced = data.replace("_normal", "");
                            onSignInResult(2, null, twitterUser, null);

                        } catch (Exception ex) {

                        }

                    }

                    @Override
                    public void a(TwitterException exception) {
                        // Handle failure

                    }
                });
            }

        } catch (Exception ex) {

        }
    }

    /**
     * With an existing session the profile loads at once, so an activity created in mode 0 or 2
     * moves on to MainShori without any tap.
     */
    public void setupTwitterCallback() {
        try {
            if (getTwitterSession() == null) {
                twitterLoginButton.setCallback(new c.o.a.a.a.b_2<x>() {
                    @Override
                    public void a(c.o.a.a.a.m<x> result) {
                        try {
                            x session = result.a;
                            loadTwitterProfile();

                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void a(TwitterException e) {
                        // Handle login failure
                    }
                });
            } else {
                loadTwitterProfile();
            }

        } catch (Exception ex) {

        }
    }

    public void login_twitter(View v) {
        try {
            loginTwitter();
        } catch (Exception ex) {

        }
    }

    /**
     * showProgress opens the dialog in onPreExecute, and launchSignIn makes doInBackground call
     * startGoogleSignIn. onActivityResult closes the dialog later.
     */
    public void login_google(View v) {
        try {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.showProgress = true;
            loginInfo.launchSignIn = true;
            new GoogleLoginTask(this, loginInfo).execute();
        } catch (Exception ex) {

        }
    }

    public void loadUserAndRedButton() {
        new LoadUserAndRedButtonTask(this).execute();
    }

    /**
     * Loads this user's records into users and the open red buttons into the activity's shared
     * redButtonList, then posts ClickSaver. A failure in the user query also skips the red-button
     * query.
     */
    public class LoadUserAndRedButtonTask extends AsyncTask<String, Void, String> {
        public List<Document> users;
        public MainActivity activity = MainActivity.this;



        public LoadUserAndRedButtonTask(Context context) {

        }

        @Override
        public void onPreExecute() {
            // Task started
        }

        @Override
        public String doInBackground(String... params) {
            try {

                c.k.z0.b_2<Document> doc_user = s52.c().a("user");
                Bson cond_user_document = Filters.eq("UUID", userUuid);
                d0 userCollection = (d0) doc_user;

                users = (List) userCollection.a(cond_user_document, userCollection.b).a(new ArrayList<>());

                c.k.z0.b_2<Document> doc_redbutton_document = s52.c().a("redbutton");

                Bson cond_redtub_document = Filters.and(
                        Filters.eq("UUID", userUuid),
                        Filters.or(Filters.lt("ImageSuu", 2), Filters.eq("Status", "0"))
                );

                d0 redButtonCollection = (d0) doc_redbutton_document;
                redButtonList = (List) redButtonCollection.a(cond_redtub_document, redButtonCollection.b).a(new ArrayList<>());

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new ClickSaver(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }

    }

    /**
     * Builds options from GoogleSignInOptions.q, with m added to the builder's a_5 set, then
     * creates the client that startGoogleSignIn uses.
     */
    public void setupGoogleSignIn() {
        try {
            GoogleSignInOptions.a_2 builder = new GoogleSignInOptions.a_2(GoogleSignInOptions.q);
            builder.a_5.add(GoogleSignInOptions.m);
            GoogleSignInOptions gso = builder.a();
            c0.a(gso);

            // Build a Google sign-in client with the options specified by gso.
            googleSignInClient = new c.g.b.a.b.a.c.b_2(this, gso);

        } catch (Exception ex) {

        }

    }

    /**
     * Uses request code 9001, the code onActivityResult checks. googleSignInClient exists only
     * after setupGoogleSignIn (modes 0 and 1); otherwise this throws and the catch ignores it.
     */
    public final void startGoogleSignIn() {
        try {
            startActivityForResult(googleSignInClient.c(), 9001);
        } catch (Exception ex) {

        }
    }

    /**
     * The button is built in code and never shown; login_facebook clicks it. Read permissions are
     * set before any click can happen.
     */
    public void setupFacebookLogin() {
        try {
            facebookLoginButton = new LoginButton(this);
            // Check if user is already logged in
            boolean isLoggedIn = AccessToken.getCurrentAccessToken() == null;
            if (!isLoggedIn) {
                // Fetch and display the user's profile
                fetchFacebookProfile(AccessToken.getCurrentAccessToken());
            }

            facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));

            // The manager receives results through onActivityResult, which is what triggers
            // onSuccess below.
            facebookCallbackManager = CallbackManager.Factory.create();
            facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try {
                        // Check if user is already logged in
                        boolean isLoggedIn = AccessToken.getCurrentAccessToken() == null;
                        if (!isLoggedIn) {
                            // Fetch and display the user's profile
                            fetchFacebookProfile(AccessToken.getCurrentAccessToken());
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }

            });
        } catch (Exception ex) {

        }
    }

    /**
     * Requests first_name, last_name, email and id for the token's user. getString throws
     * JSONException for any missing field, such as email when it was not granted, and then
     * onSignInResult is never called.
     */
    public final void fetchFacebookProfile(AccessToken token) {
        try {
            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    try {
                        object.getString("first_name");
                        object.getString("last_name");
                        object.getString("email");
                        String imageUrl = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=normal";
                        onSignInResult(3, null, null, object);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // The fields parameter limits the response to exactly the keys that the callback and
            // onSignInResult read.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "first_name,last_name,email,id");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception ex) {

        }
    }

    /**
     * The common end of all three sign-in flows. loginMode selects which argument is used; the
     * other two may be null, and a null chosen argument does nothing. On success it saves the mode
     * and profile, starts MainShori with an Account extra, and finishes this activity.
     */
    public void onSignInResult(int loginMode, GoogleSignInAccount account, c.o.a.a.a.a0.q twitterUser, JSONObject facebookUser) {
        try {
            // Only the MainActivity class itself, by local class name, proceeds, so another
            // activity class running this code never navigates from here.
            if (!getLocalClassName().toString().equals("MainActivity")) {
                return;
            }
            // Google
            if (loginMode == 1 && account != null) {
                // The mode is saved first. Even if a later step throws, getLoginMode returns this
                // mode on the next start and only this provider is set up.
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.curentmodelogin), String.valueOf(loginMode));
                Intent intent = new Intent(this, MainShori.class);
                String email = account.e;
                // The extra is an android.accounts.Account of type com.google built from the
                // email, or null when the account has no email.
                intent.putExtra("Account", email == null ? null : new Account(email, "com.google"));
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdGoogle), account.c_4.toString());
                String name = (account.f == null ? "" : account.f).replaceAll("\\r|\\n", "");
                // Line breaks are removed, then a name longer than 15 characters is cut to its
                // first 14. A 16-character name becomes 14 characters, while a 15-character name
                // is kept whole.
                String shortName = name.length() > 15 ? name.substring(0, 14) : name;
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameGoogle), shortName);
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailGoogle), account.e);
                if (account.g != null) {
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), account.g.toString());
                } else {
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), "");
                }
                startActivity(intent);
                finish();
            }
            // Twitter
            if (loginMode == 2 && twitterUser != null) {
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.curentmodelogin), String.valueOf(loginMode));
                Intent intent = new Intent(this, MainShori.class);
                // The Account extra is whatever twitterUser.a() returns, and the same value, as a
                // string, is saved as the Twitter user id.
                intent.putExtra("Account", twitterUser.a());
                String name = twitterUser.name.replaceAll("\\r|\\n", "");
                String shortName = name.length() > 15 ? name.substring(0, 14) : name;
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdTwitter), String.valueOf(twitterUser.a()));
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameTwitter), shortName);
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailTwitter), twitterUser.email);
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageTwitter), twitterUser.profileImageUrl);
                startActivity(intent);
                finish();
            }
            // Facebook
            if (loginMode == 3 && facebookUser != null) {
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.curentmodelogin), String.valueOf(loginMode));
                Intent intent = new Intent(this, MainShori.class);
                intent.putExtra("Account", facebookUser.getString("id"));
                String imageUrl = "https://graph.facebook.com/" + facebookUser.getString("id") + "/picture?type=normal";
                // Only the last name is cleaned and shortened. The stored name is the first name,
                // a space, and that shortened last name.
                String lastName = facebookUser.getString("last_name").replaceAll("\\r|\\n", "");
                String shortLastName = lastName.length() > 15 ? lastName.substring(0, 14) : lastName;
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdFacebook), facebookUser.getString("id"));
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameFacebook), facebookUser.getString("first_name") + " " + shortLastName);
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailFacebook), facebookUser.getString("email"));
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageFacebook), imageUrl);
                startActivity(intent);
                finish();
            }
        } catch (Exception ex) {
            Log.e("MainActivity", ex.getMessage());
        }
    }

    /**
     * Picks images from preferences. UseImage "1" with IsServer "1" loads each provider picture
     * over login_icon_user. UseImage "1" with any other IsServer loads nothing. Any other
     * UseImage, including the default "0" and the "" written by SyncUserTask, loads over
     * login_icon_while_face. A provider with an empty stored user id is skipped.
     */
    public void loadProfileImages() {
        try {

            ImageView googleImageView = (ImageView) findViewById(R.id.logingoogle);
            ImageView twitterImageView = (ImageView) findViewById(R.id.twitter_login);
            ImageView facebookImageView = (ImageView) findViewById(R.id.loginface);
            getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocalImage), "");
            getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ServerImage), "");
            String UseImage = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UseImage), "0");
            String IsServer = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsServer), "0");
            String googleImage = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), "");

            String twitterImage = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageTwitter), "");

            String facebookImage = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageFacebook), "");

            String userIdGoogle = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdGoogle), "");

            String userIdTwitter = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdTwitter), "");

            String userIdFacebook = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdFacebook), "");

            if ("1".equals(UseImage)) {

                if ("1".equals(IsServer)) {

                    if (!"".equals(userIdGoogle) && userIdGoogle != null) {
                        // noFade shows the image without Picasso's fade-in; the null callback
                        // means load results are not observed.
                        RequestCreator googleRequest = Picasso.with(this).load(googleImage);
                        googleRequest.noFade();
                        googleRequest.placeholder(R.drawable.login_icon_user);
                        googleRequest.into(googleImageView, null);

                    }
                    if (!"".equals(userIdTwitter) && userIdTwitter != null) {
                        RequestCreator twitterRequest = Picasso.with(this).load(twitterImage);
                        twitterRequest.noFade();
                        twitterRequest.placeholder(R.drawable.login_icon_user);
                        twitterRequest.into(twitterImageView, null);
                    }
                    if (!"".equals(userIdFacebook) && userIdFacebook != null) {
                        RequestCreator facebookRequest = Picasso.with(this).load(facebookImage);
                        facebookRequest.noFade();
                        facebookRequest.placeholder(R.drawable.login_icon_user);
                        facebookRequest.into(facebookImageView, null);


                    }
                }

            } else {
                if (!"".equals(userIdGoogle) && userIdGoogle != null) {
                    RequestCreator googleRequest = Picasso.with(this).load(googleImage);
                    googleRequest.noFade();
                    googleRequest.placeholder(R.drawable.login_icon_while_face);
                    googleRequest.into(googleImageView, null);

                }
                if (!"".equals(userIdTwitter) && userIdTwitter != null) {
                    RequestCreator twitterRequest = Picasso.with(this).load(twitterImage);
                    twitterRequest.noFade();
                    twitterRequest.placeholder(R.drawable.login_icon_while_face);
                    twitterRequest.into(twitterImageView, null);
                }
                if (!"".equals(userIdFacebook) && userIdFacebook != null) {
                    RequestCreator facebookRequest = Picasso.with(this).load(facebookImage);
                    facebookRequest.noFade();
                    facebookRequest.placeholder(R.drawable.login_icon_while_face);
                    facebookRequest.into(facebookImageView, null);


                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Keeps one UUID per install: the stored one if present, otherwise a new value from s52.h()
     * saved at once. Later starts reuse it until clearPreferences wipes it.
     */
    public final void initUuid() {
        try {
            userUuid = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), "");
            if ("".equals(userUuid)) {
                userUuid = s52.h();
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), userUuid);
            }
        } catch (Exception ex) {
            Log.e("MainActivity", ex.getMessage());
        }
    }

    /**
     * Starts the Facebook flow by clicking the hidden button. If setupFacebookLogin never ran, the
     * button is null and the catch absorbs the failed click.
     */
    public void login_facebook(View v) {


        try {

            facebookLoginButton.performClick();

        } catch (Exception ex) {

        }
    }

    /**
     * The picker result returns with request code 1. This does not clash with permission request
     * 1, because activity results and permission results arrive through different callbacks.
     */
    public void pickImageFromGallery() {

        try {

            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * getService with request code 0 and no flags returns a matching PendingIntent on each call,
     * so setRepeating replaces the earlier alarm rather than adding another. The first run comes
     * 300000 ms after now. ELAPSED_REALTIME counts time since boot but does not wake the device.
     */
    public void scheduleNotifications() {
        try {
            PendingIntent pendingIntent;
            Intent intent = new Intent(this, PushNotifyService.class);
            pendingIntent = PendingIntent.getService(this, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Repeat every 5 minutes
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 300000L, 300000L, pendingIntent);
        } catch (Exception ex) {
            ex.getMessage();
        }

    }

    public void loadSettings() {
        new LoadSettingTask(this).execute();
    }

    /**
     * The progress bar is shown in onPreExecute on the UI thread, before the query starts.
     */
    public void loadUserWithProgress(TextView textView, ProgressBar progressBar) {
        new LoadUserProgressTask(this, textView, progressBar).execute();
    }


    /**
     * The clip has a null label; with no clipboard service the method returns without copying.
     */
    public void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            if (clipboard == null) return;
            clipboard.setPrimaryClip(clip);
        } catch (Exception ex) {

        }
    }

    /**
     * Loads the first user record matching userUuid into user, then posts UserDataSaver with this
     * task. With no match, get(0) throws, user stays null, and the runnable still runs.
     */
    public class LoadUserProgressTask extends AsyncTask<String, Void, String> {
        public Document user;
        public MainActivity activity = MainActivity.this;

        public TextView textView;
        public ProgressBar progressBar;


        public LoadUserProgressTask(Context context, TextView textView, ProgressBar progressBar) {
            this.textView = textView;
            this.progressBar = progressBar;
        }

        @Override
        public void onPreExecute() {
            // Task started
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            try {

                c.k.z0.b_2<Document> doc_user = s52.c().a("user");
                Bson cond_user_document = Filters.eq("UUID", userUuid);
                d0 userCollection = (d0) doc_user;

                user = (Document) ((ArrayList) userCollection.a(cond_user_document, userCollection.b).a(new ArrayList<>())).get(0);

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new UserDataSaver(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }


    }

    /**
     * The same lookup as LoadUserProgressTask without the progress views, ending in ReferralSaver
     * instead.
     */
    public class LoadUserTask extends AsyncTask<String, Void, String> {
        public Document user;
        public MainActivity activity = MainActivity.this;


        public LoadUserTask(Context context) {
        }

        @Override
        public void onPreExecute() {
            // Task started

        }

        @Override
        public String doInBackground(String... params) {
            try {

                c.k.z0.b_2<Document> doc_user = s52.c().a("user");
                Bson cond_user_document = Filters.eq("UUID", userUuid);
                d0 userCollection = (d0) doc_user;

                user = (Document) ((ArrayList) userCollection.a(cond_user_document, userCollection.b).a(new ArrayList<>())).get(0);

            } catch (Exception ex) {
                ex.getMessage();
            }
            try {
                // This part must be done on the UI thread
                runOnUiThread(new ReferralSaver(this));
            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }

    }

    /**
     * Copies the server user record into AppUserData one key at a time. Most values come through
     * s52.c, Nenrei and Clicks through s52.b, and the coordinates through s52.a, each turned into
     * a string. All writes share one try, so an exception stops the remaining keys while earlier
     * ones stay saved.
     */
    public void saveUserRecord(Document user) {
        try {
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdGoogle), s52.c(user, "UserIdGoogle"));

            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdTwitter), s52.c(user, "UserIdTwitter"));

            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdFacebook), s52.c(user, "UserIdFacebook"));

            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameFacebook), s52.c(user, "UserNameFacebook"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameGoogle), s52.c(user, "UserNameGoogle"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameTwitter), s52.c(user, "UserNameTwitter"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailFacebook), s52.c(user, "EmailFacebook"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailGoogle), s52.c(user, "EmailGoogle"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailTwitter), s52.c(user, "EmailTwitter"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageFacebook), s52.c(user, "ImageFacebook"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), s52.c(user, "ImageGoogle"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageTwitter), s52.c(user, "ImageTwitter"));
            // This saves under the LoginMode key, not the curentmodelogin key that getLoginMode
            // reads.
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LoginMode), s52.c(user, "LoginMode"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.userName), s52.c(user, "UserName"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.NinShouAcount), s52.c(user, "NinShouAcount"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.shoukaiTitle), s52.c(user, "ShoukaiTitle"));

            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.Nenrei), String.valueOf(s52.b(user, "Nenrei")));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.sex), s52.c(user, "Sex"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.shinchou), s52.c(user, "Shinchou"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.Tanjoubi), s52.c(user, "Tanjoubi"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.kuni), s52.c(user, "Kuni"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.osumai), s52.c(user, "Osumai"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.jika), s52.c(user, "Jika"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.gakureki), s52.c(user, "Gakureki"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.daigaku), s52.c(user, "Daigaku"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.shuugyou), s52.c(user, "shuugyou"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.position), s52.c(user, "Position"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.basho), s52.c(user, "Basho"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.kyuryou), s52.c(user, "kyuryou"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.kodomoiru), s52.c(user, "kodomoiru"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.kodomokipo), s52.c(user, "kodomokipo"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.hitoride), s52.c(user, "hitoride"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.shumi), s52.c(user, "shumi"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.kekkonkipo), s52.c(user, "kekkonkipo"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.osake), s52.c(user, "osake"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.tabako), s52.c(user, "tabako"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.imageUrl), s52.c(user, "imageUrl"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.insertDate), s52.c(user, "InsertDate"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.updateDate), s52.c(user, "UpdateDate"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ReadOshiraseSeqList), s52.c(user, "ReadOshiraseSeqList"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocationLat), String.valueOf(s52.a(user, "LocationLat")));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocationLong), String.valueOf(s52.a(user, "LocationLong")));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.DailyCheck), String.valueOf(s52.c(user, "DailyCheck")));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.myReferralKey), s52.c(user, "myReferralKey"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.AiteReferral), s52.c(user, "AiteReferral"));
            // The server field IsShowAd is stored under the IsShowAdOneUser key.
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsShowAdOneUser), s52.c(user, "IsShowAd"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.CurrentPlayGameDate), s52.c(user, "CurrentPlayGameDate"));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.Clicks), String.valueOf(s52.b(user, "Clicks")));
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsClick), s52.c(user, "IsClick"));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * A missing or non-numeric curentmodelogin value gives 0, which onCreate treats as no chosen
     * provider.
     */
    public int getLoginMode() {
        try {
            return Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.curentmodelogin), "0"));
        } catch (Exception ex) {
            return 0;
        }
    }

    public void loadUser() {
        new LoadUserTask(this).execute();
    }

    /**
     * The background step only launches the sign-in screen; the account arrives later in
     * onActivityResult. onPreExecute runs on the UI thread, so the dialog is shown before
     * doInBackground starts.
     */
    public class GoogleLoginTask extends AsyncTask<String, Void, String> {
        public final Context context;
        public final LoginInfo loginInfo;


        public GoogleLoginTask(Context context, LoginInfo loginInfo) {
            this.context = context;
            this.loginInfo = loginInfo;
        }

        @Override
        public void onPreExecute() {
            // Task started

            if (loginInfo.showProgress) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(getResources().getString(R.string.ShoriChuu));
                progressDialog.show();
            }
        }

        @Override
        public String doInBackground(String... params) {
            try {
                if (loginInfo.launchSignIn) {
                    startGoogleSignIn();
                }
            } catch (Exception ex) {
                try {
                    if (loginInfo.showProgress) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex2) {
                    if (loginInfo.showProgress) {
                        progressDialog.dismiss();
                    }
                    return null;
                }
            }


            // The normal path posts GoogleLoginNoopTask and returns, leaving progressDialog open
            // for onActivityResult to close. The dismiss below runs only if posting throws.
            try {
                // This part must be done on the UI thread
                runOnUiThread(new GoogleLoginNoopTask(this));
                return null;
            } catch (Exception ex) {

            }

            if (loginInfo.showProgress) {
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }
    }

    /**
     * Links this device's UUID with the server user record for the current provider, creating that
     * record when none exists. It then mirrors the login fields into preferences and posts
     * SyncUserNoopTask.
     */
    public class SyncUserTask extends AsyncTask<String, Void, String> {
        public final Context context;
        public final LoginInfo loginInfo;


        public SyncUserTask(Context context, LoginInfo loginInfo) {
            this.context = context;
            this.loginInfo = loginInfo;
        }

        @Override
        public void onPreExecute() {
            // Task started

            if (loginInfo.showProgress) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(getResources().getString(R.string.ShoriChuu));
                progressDialog.show();
            }
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Find the user by UUID or by the account of the current login mode
                Bson cond_user_document = "1".equals(loginInfo.loginMode)
                        ? !"".equals(loginInfo.emailGoogle)
                        ? Filters.or(Filters.eq("UUID", loginInfo.uuid),
                        Filters.eq("EmailGoogle", loginInfo.emailGoogle))
                        : Filters.or(Filters.eq("UUID", loginInfo.uuid),
                        Filters.eq("UserIdGoogle", loginInfo.userIdGoogle)) : null;
                if ("2".equals(loginInfo.loginMode)) {
                    cond_user_document = !"".equals(loginInfo.emailTwitter)
                            ? Filters.or(Filters.eq("UUID", loginInfo.uuid),
                            Filters.eq("EmailTwitter", loginInfo.emailTwitter))
                            : Filters.or(Filters.eq("UUID", loginInfo.uuid),
                            Filters.eq("UserIdTwitter", loginInfo.userIdTwitter));
                }
                if ("3".equals(loginInfo.loginMode)) {
                    cond_user_document = !"".equals(loginInfo.emailFacebook)
                            ? Filters.or(Filters.eq("UUID", loginInfo.uuid),
                            Filters.eq("EmailFacebook", loginInfo.emailFacebook))
                            : Filters.or(Filters.eq("UUID", loginInfo.uuid),
                            Filters.eq("UserIdFacebook", loginInfo.userIdFacebook));
                }
                // Each mode matches the local UUID or the provider email, falling back to the
                // provider user id when the email is empty. For a loginMode other than "1", "2" or
                // "3", the filter stays null.
                c.k.z0.b_2<Document> doc_user = s52.c().a("user");
                d0 userCollection = (d0) doc_user;

                // Every matching record is processed in turn. With several matches, the last
                // record's UUID and fields are what remain in userUuid and the preferences.
                Iterator iterator = ((List) userCollection.a(cond_user_document).a(new ArrayList<>())).iterator();
                boolean found = false;
                while (iterator.hasNext()) {
                    Document user = (Document) iterator.next();
                    if ("1".equals(loginInfo.loginMode)) {
                        // When the stored provider id differs, the provider fields are $set on the
                        // record with the device's original UUID, loginInfo.uuid, which need not
                        // be the matched record. UserName and LoginMode change along with them.
                        if (!loginInfo.userIdGoogle.equals(user.getString("UserIdGoogle"))) {
                            userCollection.a(Filters.eq("UUID", loginInfo.uuid),
                                    new Document("$set",
                                            new Document("UserIdGoogle", loginInfo.userIdGoogle).append("UserNameGoogle", loginInfo.userNameGoogle)
                                                    .append("UserName", loginInfo.userNameGoogle).append("EmailGoogle", loginInfo.emailGoogle)
                                                    .append("ImageGoogle", loginInfo.imageGoogle).append("LoginMode", "1")));
                        }
                        // Example: the device has UUID A and the record matched by email has UUID
                        // B. userUuid and the UUID preference become B, so later tasks work on
                        // that record.
                        if (!loginInfo.uuid.equals(user.getString("UUID"))) {
                            userUuid = user.getString("UUID");
                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), userUuid);
                        }
                    }
                    if ("2".equals(loginInfo.loginMode)) {
                        if (!loginInfo.userIdTwitter.equals(user.getString("UserIdTwitter"))) {
                            userCollection.a(Filters.eq("UUID", loginInfo.uuid),
                                    new Document("$set",
                                            new Document("UserIdTwitter", loginInfo.userIdTwitter).append("UserNameTwitter", loginInfo.userNameTwitter)
                                                    .append("UserName", loginInfo.userNameTwitter).append("EmailTwitter", loginInfo.emailTwitter)
                                                    .append("ImageTwitter", loginInfo.imageTwitter).append("LoginMode", "2")));
                        }
                        if (!loginInfo.uuid.equals(user.getString("UUID"))) {
                            userUuid = user.getString("UUID");
                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), userUuid);
                        }
                    }
                    if ("3".equals(loginInfo.loginMode)) {
                        if (!loginInfo.userIdFacebook.equals(user.getString("UserIdFacebook"))) {
                            userCollection.a(Filters.eq("UUID", loginInfo.uuid),
                                    new Document("$set",
                                            new Document("UserIdFacebook", loginInfo.userIdFacebook).append("UserNameFacebook", loginInfo.userNameFacebook)
                                                    .append("UserName", loginInfo.userNameFacebook).append("EmailFacebook", loginInfo.emailFacebook)
                                                    .append("ImageFacebook", loginInfo.imageFacebook).append("LoginMode", "3")));
                        }
                        if (!loginInfo.uuid.equals(user.getString("UUID"))) {
                            userUuid = user.getString("UUID");
                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), userUuid);
                        }
                    }
                    // saveUserRecord writes the server values first. The loginInfo values saved
                    // after the loop then overwrite the provider id, name, email and image keys.
                    saveUserRecord(user);
                    found = true;
                }
                // No user yet: insert a new record
                if (!found) {
                    // The new record carries every provider field from loginInfo plus fixed
                    // defaults for the profile fields. It also gets a fresh referral key from
                    // s52.g(), which is stored locally as well.
                    String dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    Document insert_user = new Document();
                    insert_user.append("UUID", loginInfo.uuid);
                    insert_user.append("UserIdGoogle", loginInfo.userIdGoogle);
                    insert_user.append("UserIdTwitter", loginInfo.userIdTwitter);
                    insert_user.append("UserIdFacebook", loginInfo.userIdFacebook);
                    insert_user.append("UserNameFacebook", loginInfo.userNameFacebook);
                    insert_user.append("UserNameGoogle", loginInfo.userNameGoogle);
                    insert_user.append("UserNameTwitter", loginInfo.userNameTwitter);
                    insert_user.append("EmailFacebook", loginInfo.emailFacebook);
                    insert_user.append("EmailGoogle", loginInfo.emailGoogle);
                    insert_user.append("EmailTwitter", loginInfo.emailTwitter);
                    insert_user.append("ImageFacebook", loginInfo.imageFacebook);
                    insert_user.append("ImageGoogle", loginInfo.imageGoogle);
                    insert_user.append("ImageTwitter", loginInfo.imageTwitter);
                    insert_user.append("LoginMode", loginInfo.loginMode);
                    insert_user.append("DefaultImageLocal", "");
                    insert_user.append("DefaultImageServer", "");
                    insert_user.append("UserName", "");
                    // Document.append replaces an existing key, so UserName ends as the current
                    // mode's name, or stays "" for any other mode.
                    String userName;
                    if ("1".equals(loginInfo.loginMode)) {
                        userName = loginInfo.userNameGoogle;
                        insert_user.append("UserName", userName);
                    } else {
                        userName = "";
                    }
                    if ("2".equals(loginInfo.loginMode)) {
                        userName = loginInfo.userNameTwitter;
                        insert_user.append("UserName", userName);
                    }
                    if ("3".equals(loginInfo.loginMode)) {
                        userName = loginInfo.userNameFacebook;
                        insert_user.append("UserName", userName);
                    }
                    insert_user.append("RemainOkane", "0");
                    insert_user.append("PrimaryUserDateFrom", "");
                    insert_user.append("PrimaryUserDateTo", "");
                    insert_user.append("PrimaryLevel", "1");
                    insert_user.append("NinShouAcount", "0");
                    insert_user.append("ShoukaiTitle", "");
                    insert_user.append("Nenrei", 0);
                    insert_user.append("Sex", "2");
                    insert_user.append("ChomSao", "0");
                    insert_user.append("Shinchou", "0");
                    insert_user.append("Tanjoubi", "");
                    insert_user.append("Kuni", "0");
                    insert_user.append("Osumai", "");
                    insert_user.append("Jika", "");
                    insert_user.append("Gakureki", "0");
                    insert_user.append("Daigaku", "");
                    insert_user.append("shuugyou", "0");
                    insert_user.append("Position", "");
                    insert_user.append("Basho", "");
                    insert_user.append("kyuryou", "0");
                    insert_user.append("kodomoiru", "0");
                    insert_user.append("kodomokipo", "0");
                    insert_user.append("hitoride", "0");
                    insert_user.append("shumi", "");
                    insert_user.append("kekkonkipo", "0");
                    insert_user.append("osake", "0");
                    insert_user.append("tabako", "0");
                    insert_user.append("IsShowAd", "1");
                    insert_user.append("Source", "Thuthachtoanhoc");
                    insert_user.append("status", "0");
                    String referralKey = s52.g();
                    insert_user.append("myReferralKey", referralKey);
                    insert_user.append("InsertDate", dateTime);
                    insert_user.append("UpdateDate", dateTime);
                    userCollection.a((Object) insert_user);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.userName), userName);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.myReferralKey), referralKey);
                }
                // These writes run whether or not a record was found. Setting the four image flags
                // to "" makes loadProfileImages take its default branch next time.
                try {
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdGoogle), loginInfo.userIdGoogle);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameGoogle), loginInfo.userNameGoogle);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailGoogle), loginInfo.emailGoogle);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), loginInfo.imageGoogle);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdTwitter), loginInfo.userIdTwitter);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameTwitter), loginInfo.userNameTwitter);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailTwitter), loginInfo.emailTwitter);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageTwitter), loginInfo.imageTwitter);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdFacebook), loginInfo.userIdFacebook);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameFacebook), loginInfo.userNameFacebook);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailFacebook), loginInfo.emailFacebook);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageFacebook), loginInfo.imageFacebook);
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.LocalImage), "");
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ServerImage), "");
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UseImage), "");
                    saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsServer), "");
                } catch (Exception ex) {
                    if (loginInfo.showProgress) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception ex) {
                // An exception in the lookup or insert closes the dialog, then still falls through
                // to post SyncUserNoopTask.
                try {
                    if (loginInfo.showProgress) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex2) {
                    if (loginInfo.showProgress) {
                        progressDialog.dismiss();
                    }
                    return null;
                }
            }

            // As in GoogleLoginTask, the normal path returns right after posting, so the dismiss
            // below runs only if posting fails.
            try {
                // This part must be done on the UI thread
                runOnUiThread(new SyncUserNoopTask(this));
                return null;
            } catch (Exception ex) {

            }

            if (loginInfo.showProgress) {
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        public void onCancelled() {
            // Task cancelled
            super.onCancelled();
        }
    }
}
