/*
 * Runs the main screen on top of MainActivity. It opens the feature screens, signs out for three
 * login modes, deletes the account on request, shows interstitial ads, and on each resume checks
 * for an account lock and a newer app version. The sign-out paths lead to
 * checkDeleteAccountPending, where a preference flag set by deleteAccount chooses between the
 * delete dialog and logout. A single gate allows ads: both ad flags equal "1" and clickCount below
 * 3. When that gate fails, the lock dialog appears instead. The lock and update dialogs share the
 * updateDialog field.
 */
package net.veltenia.barcode;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.g.b.a.j.a.s52;
import c.g.b.a.p.c_2;
import c.g.b.a.p.f_2;
import c.k.z0.b_2;
import c.o.a.a.a.n;
import c.o.a.a.a.v;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.listing.AccountDeletedTask;
import app.listing.LoginInfo;


import net.veltenia.map.Map_barcodeActivity;
import net.veltenia.scanner.ScannerActivity;
import com.mongodb.client.model.Filters;
import org.bson.Document;

public class MainShori extends MainActivity {
    /**
     * If either flag holds anything but "1", ads are off and showLockAccountDialog shows its
     * dialog. onCreate overwrites both flags from preferences and maps an empty stored value back
     * to "1".
     */
    public String showAdAllUser="1";
    public String showAdOneUser="1";

    /**
     * Read from the Clicks preference in onCreate. At 3 or more, ads are neither loaded nor shown,
     * and the lock dialog appears on resume.
     */
    public int clickCount=0;
    /**
     * Every activity result is forwarded to this at the end of onActivityResult, whatever its
     * request code.
     */
    public CallbackManager callbackManager;

    /**
     * Three ad slots, tried in the order 1, 2, 3 when showing. Each slot's listener calls
     * loadInterstitialAds when its ad closes.
     */
    public InterstitialAd interstitialAd1;
    public InterstitialAd interstitialAd2;
    public InterstitialAd interstitialAd3;

    public void Map_barcode(View v) {
        try{
            Intent intent = new Intent(this, ScannerActivity.class);
            startActivity(intent);
            // Called after startActivity has been issued for the scanner. With no slot loaded or
            // the gate closed, nothing is shown.
            showInterstitialAd();
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void mapGame(View v) {
        // Codes 990, 991, 992 and 997 each have their own branch in onActivityResult. A new code
        // passed to openForResult needs a matching branch to get the refresh.
        openForResult(Map_barcodeActivity.class, 990);
    }

    public void imageMenu(View v) {
        openForResult(ImageFunKanriActivity.class, 991);
    }

    public void userList(View v) {
        openForResult(UserListActivity.class, 992);
    }

    public void userInfo(View v) {
        openForResult(UserInfoActivity.class, 997);
    }

    /**
     * Each of these request codes reloads the coin line when the screen returns (onActivityResult).
     */
    private void openForResult(Class<?> screen, int requestCode) {
        try{
            startActivityForResult(new Intent(this, screen), requestCode);
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Marks the deletion as pending and signs out, so the sign-out ends in the delete prompt of
     * checkDeleteAccountPending.
     */
    public void deleteAccount(View v) {
        try{
            // Stored before signing out because checkDeleteAccountPending reads it later, for mode
            // 1 only once the sign-out task completes. If the login mode is none of 1, 2 or 3,
            // signOut does nothing and the flag stays "1" until a later sign-out reads it.
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.deleteaccount), "1");
            signOut(v);
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Builds a new dialog on each call. checkDeleteAccountPending shows it only after resetting
     * the pending flag.
     */
    public AlertDialog buildDeleteAccountDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.deleteaccounttitle))
                .setMessage(getResources().getString(R.string.deleteaccountcontent))
                .setIcon(R.drawable.iconsdeletepink)
                .setPositiveButton(getResources().getString(R.string.DeleteConformButtonDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            // execute inside deleteUserData runs onPreExecute straight away, so
                            // the progress dialog is already up when this dialog is dismissed.
                            deleteUserData();
                            dialogInterface.dismiss();
                        }catch (Exception ex){}
                    }
                })
                .setNegativeButton(getResources().getString(R.string.DeleteConformButtonCancel), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try{
                            dialogInterface.dismiss();
                            // Declining still ends in logout, because the dialog only appears
                            // after a sign-out path has run.
                            logout();
                        }catch (Exception ex){}
                    }
                })
                .create();
    }

    /**
     * Used for login mode 3. Completion is not observed here. The tracker from
     * startAccessTokenTracking calls checkDeleteAccountPending once the current token is null, and
     * onCreate starts it only in mode 3.
     */
    public void triggerHiddenButton(){
        try{
            facebookLoginButton.performClick();
        }catch (Exception ex){
            Log.e("MainShori",ex.getMessage());
        }
    }

    public void signOutTwitter(){
        try{
            if(getTwitterSession()!=null){
                c.o.a.a.a.f_2 sessionManager = (c.o.a.a.a.f_2) v.f().a;
                sessionManager.c();
                if(sessionManager.f.get()!=null){
                    sessionManager.a(((n) sessionManager.f.get()).b);
                }
            }
            // Called whether or not a session existed, so logout or the delete prompt follows even
            // when there was nothing to sign out.
            checkDeleteAccountPending();
        }catch (Exception ex){
            Log.e("MainShori",ex.getMessage());
        }
    }

    public void signOutGoogle(){
        try{
            // The listener calls checkDeleteAccountPending without reading the task, so a failed
            // sign-out still proceeds. If the call itself throws, the exception is swallowed and
            // neither logout nor the prompt follows.
            googleSignInClient.d().a(this, new c_2<Void>() {
                @Override
                public void a(final f_2<Void> task) {
                    checkDeleteAccountPending();
                }
            });
        }catch (Exception ex){}
    }

    public void signOut(View v){
        try{
            // Each mode is tested separately, calling getLoginMode up to three times. A mode
            // outside 1–3, such as 0 after logout, leaves the user on this screen with nothing
            // done.
            if(getLoginMode()==1){
                signOutGoogle();
            }
            if(getLoginMode()==2){
                signOutTwitter();
            }
            if(getLoginMode()==3){
                triggerHiddenButton();
            }
        }catch (Exception ex){

        }
    }

    public void checkDeleteAccountPending(){
        try{
            // A missing value reads as "0", so without an earlier deleteAccount call this always
            // logs out.
            String checkDeleteAccount = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.deleteaccount), "0");
            if ("1".equals(checkDeleteAccount)) {
                // Reset before the dialog is shown, so a second sign-out callback, such as another
                // token change, goes to logout instead of prompting again.
                saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.deleteaccount), "0");
                AlertDialog deleteDialog = buildDeleteAccountDialog();
                deleteDialog.show();
            } else {
                logout();
            }
        }catch (Exception ex){
            Log.e("MainShori",ex.getMessage());
        }
    }

    public void logout(){
        try{
            // The login mode is cleared before MainActivity is started anew. finish then removes
            // this screen so Back does not return to it.
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.curentmodelogin), "0");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void loadInterstitialAds(){
        try{
            // Example: both flags "1" and clickCount 2 loads ads, while clickCount 3 loads
            // nothing. Slots that are already loaded are left alone, so a call after one ad closes
            // only refills the empty slots.
            if("1".equals(showAdAllUser) && "1".equals(showAdOneUser) && clickCount<3) {
                if (!interstitialAd1.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd1.loadAd(adRequest);
                }
                if (!interstitialAd2.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd2.loadAd(adRequest);
                }
                if (!interstitialAd3.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd3.loadAd(adRequest);
                }
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public final void loadUserProfile(){
        try{
            // Collects the stored identities for all three providers. Absent values come back as
            // "", except loginMode, which defaults to "0". The model starts with saved false and
            // goes to SyncUserTask, which runs asynchronously. Any exception here is swallowed and
            // no sync starts.
            LoginInfo model = new LoginInfo();
            model.saved=false;
            model.uuid = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UUID), "");
            model.userIdGoogle = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdGoogle), "");
            model.userIdTwitter = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdTwitter), "");
            model.userIdFacebook = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserIdFacebook), "");
            model.userNameFacebook = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameFacebook), "");
            model.userNameGoogle = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameGoogle), "");
            model.userNameTwitter = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.UserNameTwitter), "");
            model.emailFacebook = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailFacebook), "");
            model.emailGoogle = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailGoogle), "");
            model.emailTwitter = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.EmailTwitter), "");
            model.imageFacebook = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageFacebook), "");
            model.imageGoogle = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageGoogle), "");
            model.imageTwitter = this.getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.ImageTwitter), "");
            model.loginMode = this.getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.curentmodelogin), "0");
            SyncUserTask task = new SyncUserTask(this, model);
            task.execute();
        }catch (Exception ex){

        }
    }

    public void startAccessTokenTracking() {
        try {
            new AccessTokenTracker(){
                @Override
                public void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                    // Only a change to no current token reacts. A token refresh or a new login
                    // does nothing here.
                    if (currentAccessToken == null) {
                        checkDeleteAccountPending();
                    }
                }
            }.startTracking();
        }catch (Exception ex){}
    }

    public void showInterstitialAd(){
        try{
            // Shows at most one ad per call: the first loaded slot in order. For example, with
            // slot 1 empty and slots 2 and 3 loaded, slot 2 is shown.
            if("1".equals(showAdAllUser) && "1".equals(showAdOneUser) && clickCount<3) {
                if (interstitialAd1.isLoaded()) {
                    interstitialAd1.show();
                } else {
                    if (interstitialAd2.isLoaded()) {
                        interstitialAd2.show();
                    } else {
                        if (interstitialAd3.isLoaded()) {
                            interstitialAd3.show();
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void showLockAccountDialog(){
        try{
            // The open-gate branch is empty. The dialog appears only when a flag is not "1" or
            // clickCount is 3 or more, for example showAdOneUser "0" with clickCount 0.
            if("1".equals(showAdAllUser) && "1".equals(showAdOneUser) && clickCount<3) {

            } else {
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_lock_account, viewGroup, false);
                AlertDialog.Builder builderLoading = new AlertDialog.Builder(this);
                builderLoading.setView(dialogView);
                updateDialog = builderLoading.create();
                // Not cancelable, so Back does not dismiss it. onResume calls checkForUpdate right
                // after this, and a shown update dialog replaces the updateDialog reference.
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        }catch (Exception ex){}
    }

    /**
     * Versions are compared part by part, so "1.10" counts as newer than "1.9". A value that is
     * not a number throws, is caught, and no dialog is shown. All three values
     * default to "0", so missing prefs never trigger the dialog.
     */
    public void checkForUpdate(){
        try{
            String AndroidVersionNameOnGooglePlay=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.AndroidVersionNameOnGooglePlay),"0");
            String versionOnApp=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.versionOnApp),"0");
            String IsUpdate=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsUpdate),"0");
            double gp = versionNumber(AndroidVersionNameOnGooglePlay);
            double app = versionNumber(versionOnApp);
            // Both conditions must hold: a newer listed version alone shows nothing unless
            // IsUpdate is "1".
            if(gp>app && IsUpdate.equals("1")){
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_version, viewGroup, false);
                AlertDialog.Builder builderLoading = new AlertDialog.Builder(this);
                RelativeLayout capnhat = (RelativeLayout) dialogView.findViewById(R.id.capnhat);
                capnhat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // updateDialog is read when the button is clicked, by which time it
                            // holds this update dialog. It is assigned below.
                            updateDialog.dismiss();
                            Intent browserIntent= new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.veltenia.barcode"));
                            startActivity(browserIntent);
                        }catch (Exception ex){

                        }
                    }
                });
                builderLoading.setView(dialogView);
                updateDialog = builderLoading.create();
                // Not cancelable, so closing it takes the capnhat button, which both dismisses it
                // and opens the app's listing.
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        }catch (Exception ex){

        }
    }

    public void checkPermisison(){
        // Only a granted fine-location permission leads to fetchLastLocation. Otherwise a request
        // is made under code 1000. onResume calls this on every resume, so the request repeats
        // while the permission is missing.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            fetchLastLocation();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
        }
    }

    public void deleteUserData(){
        // A new task is created for each call, because an AsyncTask instance can run only once.
        DeleteUserDataTask deleteUserTask=new DeleteUserDataTask(this);
        deleteUserTask.execute();
    }

    /**
     * onPreExecute shows progressDialog. doInBackground then makes one call per each of ten names,
     * each filtered on userUuid. It then clears preferences and posts AccountDeletedTask to the UI
     * thread. doInBackground returns null on every path, and no onPostExecute is defined here.
     */
    public class DeleteUserDataTask extends AsyncTask<String, Boolean, Boolean> {
        public Context context = null;
        public MainShori mainShori = MainShori.this;
        public DeleteUserDataTask(Context context){
            this.context = context;

        }
        @Override
        public void onPreExecute()
        {
            progressDialog = new ProgressDialog(context);
            // Cancelable with no cancel listener, so backing out hides the dialog but the task
            // keeps running.
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.ShoriChuu));
            progressDialog.show();
        }
        @Override
        public Boolean doInBackground(String... recs){
            try {
                // Each call pairs a name with a filter and true. "user" and "userimage" match
                // UUID, and "oshirase" matches UserId only. The other seven match rows where the
                // user is either UserId or AiteId. Filters.and around one condition matches the
                // same rows as that condition alone.
                b_2<Document> query1 = s52.c()
                        .a("user");
                query1
                        .a(Filters
                                .and(
                                        Filters.eq("UUID",userUuid)

                                ), true);

                b_2<Document> query2 = s52.c()
                        .a("userimage");
                query2
                        .a(Filters
                                .and(
                                        Filters.eq("UUID",userUuid)

                                ), true);

                b_2<Document> query3 = s52.c()
                        .a("yameru");
                query3
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query4 = s52.c()
                        .a("suki");
                query4
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query5 = s52.c()
                        .a("oshirase");
                query5
                        .a(Filters
                                .and(
                                        Filters.eq("UserId",userUuid)

                                ), true);

                b_2<Document> query6 = s52.c()
                        .a("miru");
                query6
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query7 = s52.c()
                        .a("message");
                query7
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query8 = s52.c()
                        .a("matching");
                query8
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query9 = s52.c()
                        .a("hokoku");
                query9
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);

                b_2<Document> query10 = s52.c()
                        .a("notifycation");
                query10
                        .a(Filters
                                .or(
                                        Filters.eq("UserId",userUuid),
                                        Filters.eq("AiteId",userUuid)

                                ), true);



                // Reached only after all ten calls return normally. For example, a throw in the
                // fourth call skips the fifth to tenth calls and this step.
                clearPreferences();
            } catch (Exception e) {
                // An exception dismisses the progress dialog and returns early, so
                // AccountDeletedTask does not run and local data is kept.
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    progressDialog.dismiss();
                    return null;
                }
                return null;
            }
            try{
                // The task receives this AsyncTask as its argument. It is run through the
                // activity's runOnUiThread because doInBackground is on a worker thread. If
                // posting fails, only the progress dialog is dismissed.
                AccountDeletedTask accountDeletedTask=new AccountDeletedTask(this);
                runOnUiThread(accountDeletedTask);
            }catch (Exception ex2){ progressDialog.dismiss();}
            return null;
        }
        @Override
        public void onCancelled()
        {
            super.onCancelled();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 888) {
                // Guarded to API 23 and up, where Settings.canDrawOverlays exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Settings.canDrawOverlays(this);
                }
            }
            // Refresh the coin display after returning from these screens
            if (requestCode == 990) {
                TextView rewardtxt=(TextView) findViewById(R.id.txtXu);
                ProgressBar progress_rewardtxt=(ProgressBar) findViewById(R.id.progress_getcoin);
                loadUserWithProgress(rewardtxt,progress_rewardtxt);
            }

            if (requestCode == 991) {
                TextView rewardtxt=(TextView) findViewById(R.id.txtXu);
                ProgressBar progress_rewardtxt=(ProgressBar) findViewById(R.id.progress_getcoin);
                loadUserWithProgress(rewardtxt,progress_rewardtxt);
            }

            if (requestCode == 992) {
                TextView rewardtxt=(TextView) findViewById(R.id.txtXu);
                ProgressBar progress_rewardtxt=(ProgressBar) findViewById(R.id.progress_getcoin);
                loadUserWithProgress(rewardtxt,progress_rewardtxt);
            }

            if (requestCode == 997) {
                TextView rewardtxt=(TextView) findViewById(R.id.txtXu);
                ProgressBar progress_rewardtxt=(ProgressBar) findViewById(R.id.progress_getcoin);
                loadUserWithProgress(rewardtxt,progress_rewardtxt);
            }

            // Runs after the refresh branches and for any request code, including ones this class
            // never starts.
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }catch (Exception ex){

        }
    }

    @Override
    public void dieukhoansudung(View v) {
        try{
            Intent intent = new Intent(this, TermsActivity.class);
            startActivity(intent);
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs outside the try, so its exceptions propagate. Every later step is
        // inside the try, and the first exception ends setup at that step.
        super.onCreate(savedInstanceState);
        try{

            setContentView(R.layout.activity_main_gammen);

            // Initialized before the three ad objects below are created.
            MobileAds.initialize(this, getResources().getString(R.string.admod_app_id));

            interstitialAd1=new InterstitialAd(this);
            interstitialAd1.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id));
            // All three slots use this listener shape. A closed ad triggers loadInterstitialAds to
            // refill. A failed load retries only for error code 3, and any other code leaves the
            // slot empty until the next loadInterstitialAds call, such as the one in onResume.
            interstitialAd1.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    loadInterstitialAds();
                }

                @Override
                public void onAdLeftApplication() {

                }


                @Override
                public void onAdFailedToLoad(int i) {
                    if(i==3) {
                        loadInterstitialAds();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                }
            });

            // Same setup as slot 1, with the second unit id.
            interstitialAd2=new InterstitialAd(this);
            interstitialAd2.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id2));
            interstitialAd2.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    loadInterstitialAds();
                }

                @Override
                public void onAdLeftApplication() {

                }


                @Override
                public void onAdFailedToLoad(int i) {
                    if(i==3) {
                        loadInterstitialAds();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                }
            });

            // Same setup again, with the third unit id.
            interstitialAd3=new InterstitialAd(this);
            interstitialAd3.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id3));
            interstitialAd3.setAdListener(new AdListener(){
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    loadInterstitialAds();
                }

                @Override
                public void onAdLeftApplication() {

                }


                @Override
                public void onAdFailedToLoad(int i) {
                    if(i==3) {
                        loadInterstitialAds();
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                }
            });

            // Tracking starts only for mode 3, matching signOut, whose mode-3 path depends on the
            // tracker to reach checkDeleteAccountPending.
            if((getLoginMode()==3)) {
                startAccessTokenTracking();
            }

            //Load user date from share
            loadUserProfile();

            //Load setting
            loadSettings();

            // Read after loadUserProfile and loadSettings. Until here both flags keep their field
            // defaults of "1", and an empty stored value is treated like that default.
            showAdAllUser=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsShowAdAllUser),"1");
            if("".equals(showAdAllUser)){showAdAllUser="1";}

            showAdOneUser=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsShowAdOneUser),"1");
            if("".equals(showAdOneUser)){showAdOneUser="1";}

            String CurrentPlayGameDate=getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.CurrentPlayGameDate),"");

            // Integer.parseInt throws on an empty or non-numeric value, and the catch then leaves
            // clickCount at 0. A stored 3 or more closes the ad gate and brings up the lock
            // dialog.
            clickCount=Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.Clicks),"0"));

        } catch (Exception ex){
            ex.getMessage();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // Runs on every resume in this order: permission, lock dialog, update dialog, ad loading.
        // onCreate has already created the ad slots that loadInterstitialAds reads.
        checkPermisison();

        //Check user account lock or not
        showLockAccountDialog();
        checkForUpdate();

        loadInterstitialAds();


    }
}
