package net.veltenia.scanner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.e.a.f_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

/**
 * Builds on MainActivity: the preference helpers getStringPref and saveStringPref, the
 * updateDialog and confirmDialog fields, redButtonList, addHistory, addRedButton, loadUser,
 * versionNumber and updateErrorAuthCount used below are inherited.
 */
public class ScannerActivity extends MainActivity{

    /**
     * Created in code in onCreate and added to the AdBanerViewBox layout; onResume sends it a new
     * request every time the screen comes back.
     */
    public AdView bannerAdView;
    /**
     * Copied from the IsShowAdAllUser preference in onCreate, with an empty value turned back into
     * "1"; if this or showAdOneUser holds anything other than "1", showLockAccountDialog goes on
     * to show its dialog.
     */
    public String showAdAllUser = "1";
    public String showAdOneUser ="1";
    /**
     * Parsed from the Clicks preference in onCreate; a value of 3 or more is enough on its own to
     * make showLockAccountDialog show its dialog.
     */
    public int clickCount = 0;
    /**
     * Parsed from the ErrorAuthCount preference in onCreate and compared against 3 in
     * showLockAccountDialog; the robot dialog in this class writes the preference rather than this
     * field.
     */
    public int errorAuthCount = 0;
    /**
     * Regular pool of ten units: showInterstitialAd shows the first loaded one in numeric order,
     * and each unit's close listener starts the scan cooldown and settles pending rewards.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd1;
    public com.google.android.gms.ads.InterstitialAd interstitialAd2;
    public com.google.android.gms.ads.InterstitialAd interstitialAd3;
    public com.google.android.gms.ads.InterstitialAd interstitialAd4;
    public com.google.android.gms.ads.InterstitialAd interstitialAd5;
    public com.google.android.gms.ads.InterstitialAd interstitialAd6;
    public com.google.android.gms.ads.InterstitialAd interstitialAd7;
    public com.google.android.gms.ads.InterstitialAd interstitialAd8;
    public com.google.android.gms.ads.InterstitialAd interstitialAd9;
    public com.google.android.gms.ads.InterstitialAd interstitialAd10;
    /**
     * Extra pool of five, shown only from Scanner when the Barcode_Show_Extra_Ad preference is
     * "1"; their close listeners lead on to the camera request and never set lastAdClosedDate.
     */
    public com.google.android.gms.ads.InterstitialAd exInterstitialAd1; // quang cao khi bấm scan
    public com.google.android.gms.ads.InterstitialAd exInterstitialAd2; // quang cao khi bấm scan
    public com.google.android.gms.ads.InterstitialAd exInterstitialAd3; // quang cao khi bấm scan
    public com.google.android.gms.ads.InterstitialAd exInterstitialAd4; // quang cao khi bấm scan
    public com.google.android.gms.ads.InterstitialAd exInterstitialAd5;// quang cao khi bấm scan
    /**
     * Read from the Waiting_Scan_Barcode preference on every onResume, default "20"; it stays 0
     * until the first onResume has run.
     */
    public int waitingSeconds; // seconds to wait after an ad closes before scanning again
    /**
     * Null until a regular interstitial closes; while it is null, Scanner and the extra-ad close
     * listeners skip the cooldown entirely.
     */
    public Date lastAdClosedDate;// time the last ad was closed
    /**
     * Set by the regular units' onAdOpened; the extra units leave it unchanged.
     */
    public Date lastAdOpenedDate;// time the last ad was opened
    /**
     * Raised by one for each scan result in the startScanner callback and brought back to 0 by
     * grantPendingReward or by the regular close listeners, so several scans between two ad closes
     * still lead to at most one history entry.
     */
    public int pendingRewardCount = 0;
    /**
     * Last object handed to the scanner callback; showResultDialog and its copy button both read
     * its d field.
     */
    public c.g.b.a.q.e.a_2 scanResult;



    // KIEM TRA NGUOI DUNG CO BI KHOA HAY KHONG
    public void checkRobotIfNeeded() {
        // Decides whether to show the arithmetic check: always while the stored ErrorAuthCount is
        // above 0, otherwise with a one-in-N chance where N is the CheckRobotPercent preference. A
        // non-numeric value in either preference makes parseInt throw, and the catch then skips
        // the check for this call.
        try {
            // The stored value acts as N, not as a percentage: with 5 stored, randomInt(5) yields
            // 0 to 4 and the dialog shows only on 0, about one call in five; with the default 1
            // the result is always 0, so the dialog shows every time.
            int percentageCheckRobotInt = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.CheckRobotPercent),"1"));
            int errorAuthCountInt = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.ErrorAuthCount),"0"));
            if (errorAuthCountInt > 0) {
                // Người dùng bị khóa, hiển thị dialog kiểm tra Robot
                showRobotCheckDialog();
            } else {
                // randomInt returns 0 when N is 0 or negative, because Random.nextInt throws there
                // and randomInt's catch falls through to return 0, so such values also show the
                // dialog every time.
                int randomToCheckRobot = randomInt(percentageCheckRobotInt);
                if (randomToCheckRobot == 0) {// neu ban trung voi gia tri randomTocheckRobot
                    showRobotCheckDialog();
                }
            }
        } catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Stores "0" under IsClick; every regular interstitial's onAdClicked calls this, so a click on
     * one of those ads clears the flag that showResultDialog and grantPendingReward test.
     */
    public void resetClickFlag() {
        try {
            saveStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsClick),"0");
        } catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Sends a new request to each of the fifteen interstitial units that doesn't report loaded,
     * regular units first; units already holding an ad keep it. Called from onResume, from every
     * ad close and from no-fill failures. One exception, such as a unit field still null before
     * onCreate, ends the method and leaves all later units without a request.
     */
    public void loadAllInterstitialAds() {
        try {
            if (!interstitialAd1.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd1.loadAd(adRequest);
            }
            if (!interstitialAd2.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd2.loadAd(adRequest);
            }
            if (!interstitialAd3.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd3.loadAd(adRequest);
            }
            if (!interstitialAd4.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd4.loadAd(adRequest);
            }
            if (!interstitialAd5.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd5.loadAd(adRequest);
            }

            if (!interstitialAd6.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd6.loadAd(adRequest);
            }
            if (!interstitialAd7.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd7.loadAd(adRequest);
            }
            if (!interstitialAd8.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd8.loadAd(adRequest);
            }
            if (!interstitialAd9.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd9.loadAd(adRequest);
            }
            if (!interstitialAd10.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                interstitialAd10.loadAd(adRequest);
            }


            // load interstitial extra when scan
            if (!exInterstitialAd1.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                exInterstitialAd1.loadAd(adRequest);
            }

            if (!exInterstitialAd2.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                exInterstitialAd2.loadAd(adRequest);
            }

            if (!exInterstitialAd3.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                exInterstitialAd3.loadAd(adRequest);
            }

            if (!exInterstitialAd4.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                exInterstitialAd4.loadAd(adRequest);
            }

            if (!exInterstitialAd5.isLoaded()) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                exInterstitialAd5.loadAd(adRequest);
            }
        } catch (Exception ex){
            ex.getMessage();
        }
    }

    // Phương thức hiển thị dialog
    public void showLockAccountDialog() {
        // Puts up the check_lock_account layout as a dialog that is not cancelable, has no button
        // handlers wired in this class and is shown again by its own dismiss listener, so nothing
        // in this class closes it for good. It runs from onResume, so every return to the screen
        // repeats the check.
        try {
            // Only show the dialog when ads are disabled or the user has too many clicks or failed checks
            if ("1".equals(showAdAllUser) && "1".equals(showAdOneUser) && (clickCount < 3) && (errorAuthCount < 3)) {
                // Example: flags "1" and "1", clickCount 2 and errorAuthCount 0 return here;
                // clickCount 3, errorAuthCount 3 or either flag set to "0" goes on to the dialog.
                return;
            }

            // Load the custom dialog's XML
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // Inflating against the content view with attachToRoot false lets the layout resolve
            // its layout params without adding the view there; the dialog then takes the view
            // through setView.
            View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_lock_account, viewGroup, false);

            // Build the AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            // Create and set updateDialog
            updateDialog = builder.create();
            updateDialog.setCancelable(false);

            // Show the dialog again whenever it is dismissed
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The listener reads the updateDialog field when it fires, not the dialog it
                    // was attached to; showUpdateDialog and showResultDialog assign the same
                    // field, so whichever dialog the field holds at that moment is the one shown
                    // again.
                    updateDialog.show();
                }
            });

            // Show the dialog
            updateDialog.show();
        } catch (Exception ex){

        }

    }

    /**
     * Records at most one history entry per call: only when IsClick is not "1", redButtonList is
     * empty and at least one scan is pending does it call addHistory("barcode", 1), once. Example:
     * three scans before an ad closes leave pendingRewardCount at 3, and that close produces one
     * entry, not three. Every run that gets through the try leaves the count at 0.
     */
    public void grantPendingReward(){
        try {
            String isClick = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsClick),"0");
            // A null redButtonList throws here; the catch then skips the reset further down, which
            // is why the ad close listeners zero pendingRewardCount again after calling this
            // method.
            if(!"1".equals(isClick) && (redButtonList.size() == 0)) {
                    // A non-numeric daoxu_reward value makes parseInt throw, which skips the
                    // history entry and the reset for this close.
                    int daoXuReward = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.daoxu_reward),"1"));
                    if(pendingRewardCount > 0){
                        String gameType = "barcode";
                        addHistory(gameType,1);
                        pendingRewardCount = 0;
                    }
            }

            // Pending scans that did not qualify, for example because IsClick was "1", are dropped
            // here rather than carried over to the next ad close.
            if(pendingRewardCount > 0){
                pendingRewardCount = 0;
            }
        } catch (Exception ex){

        }
    }

    /**
     * Shows at most one ad, the first unit in numeric order that reports loaded, so unit 1 wins
     * whenever it is ready and unit 10 shows only when none of the nine before it is. With none
     * loaded nothing happens, and the cooldown stamp and the reward step don't follow either,
     * because those run only from onAdClosed.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd1.isLoaded()) {
                interstitialAd1.show();
            }
            else if (interstitialAd2.isLoaded()) {
                interstitialAd2.show();
            } else if (interstitialAd3.isLoaded()) {
                interstitialAd3.show();
            } else if (interstitialAd4.isLoaded()) {
                interstitialAd4.show();
            } else if (interstitialAd5.isLoaded()) {
                interstitialAd5.show();
            }else if (interstitialAd6.isLoaded()) {
                interstitialAd6.show();
            }else if (interstitialAd7.isLoaded()) {
                interstitialAd7.show();
            } else if (interstitialAd8.isLoaded()) {
                interstitialAd8.show();
            } else if (interstitialAd9.isLoaded()) {
                interstitialAd9.show();
            }  else if (interstitialAd10.isLoaded()) {
                interstitialAd10.show();
            }
        } catch (Exception ex){
            ex.getMessage();
        }
    }


    /**
     * Same first-loaded order over the extra pool, but with none loaded it goes straight to
     * requestCameraPermission; when an ad does show, the camera request waits until that ad's
     * onAdClosed runs. Only Scanner calls it, and only after its cooldown test has passed.
     */
    public void showExtraInterstitialAd() {
        try {
            if (exInterstitialAd1.isLoaded()) {
                exInterstitialAd1.show();
            }
            else if (exInterstitialAd2.isLoaded()) {
                exInterstitialAd2.show();
            }
            else if (exInterstitialAd3.isLoaded()) {
                exInterstitialAd3.show();
            }
            else if (exInterstitialAd4.isLoaded()) {
                exInterstitialAd4.show();
            }
            else if (exInterstitialAd5.isLoaded()) {
                exInterstitialAd5.show();
            }
            else {
                // start scan
                requestCameraPermission();
            }

        } catch (Exception ex){
            ex.getMessage();
        }
    }

    // Hiển thị dialog kiểm tra Robot
    public void showRobotCheckDialog() {
        // Builds a sum question from two random numbers and judges the typed answer when the
        // xacthuc layout is tapped. A right answer stores ErrorAuthCount "0"; a wrong one adds 1
        // to the stored value, picks a message that changes wording at 3 and passes true to
        // updateErrorAuthCount. The dialog can't be cancelled or closed by an outside touch, so
        // within this method the tap handler is the one way to close it.
        try {
            // Load the custom dialog's XML
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_robot, viewGroup, false);

            // Build the AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Define the layout elements
            RelativeLayout caulenh = view.findViewById(R.id.xacthuc);
            TextView baitoan = view.findViewById(R.id.txtbaitoan);
            // ketqua and the two random numbers are read later inside the click handler, so they
            // have to stay effectively final locals.
            EditText ketqua = view.findViewById(R.id.edCheckrobot);

            // Generate two random integers
            int max = 20; // Đặt giá trị mà bạn muốn lớn nhất

            // nextInt(20) gives 0 to 19, so each number is 1 to 20 and their sum 2 to 40; for
            // example 7 and 13 expect the answer 20.
            int randomNum1 = new Random().nextInt(max) + 1;
            int randomNum2 = new Random().nextInt(max) + 1;

            // Both numbers are passed as strings into the tinhtoangiatri format resource to build
            // the question text.
            String chuoi = getResources().getString(R.string.tinhtoangiatri, String.valueOf(randomNum1), String.valueOf(randomNum2));
            baitoan.setText(chuoi);

            // Add onClickListener for the confirm layout
            caulenh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The dialog is dismissed before the answer is checked, so every tap
                        // closes it whatever was typed; while the stored count stays above 0, the
                        // next Scanner call brings it back through checkRobotIfNeeded.
                        confirmDialog.dismiss();
                        // Empty, non-digit or over nine digits long input stays 0. Since the sum is
                        // at least 2, 0 always counts as a wrong answer.
                        int ketqua2 = 0;
                        // isDigitsOnly rejects a leading minus or plus sign, so a negative answer
                        // also stays 0 and counts as wrong.
                        if (!(("".equals(ketqua.getText().toString()) || !TextUtils.isDigitsOnly(ketqua.getText().toString()))) && ketqua.getText().length() < 10) {
                            ketqua2 = Integer.parseInt(ketqua.getText().toString());
                        }
                        int tong = randomNum1 + randomNum2;
                        // A right answer writes "0" first, which puts checkRobotIfNeeded back on
                        // the random one-in-N chance instead of showing the dialog every time.
                        if (tong == ketqua2) {
                            // not increase error auth count and set errorauth = 0
                            saveStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.ErrorAuthCount),"0");
                            updateErrorAuthCount(false);
                        } else {
                            // The count comes from the preference, not from the errorAuthCount
                            // field, so failures add up across activity restarts; for example,
                            // stored 1 and a wrong answer saves 2 and puts 2 into the
                            // vuotsolanchungthucchophep message.
                            int errorAuthCountPlus = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.ErrorAuthCount),"0")) + 1;
                            saveStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.ErrorAuthCount),String.valueOf(errorAuthCountPlus));
                            String chuoi2 = getResources().getString(R.string.vuotsolanchungthucchophep, String.valueOf(errorAuthCountPlus));
                            // From the third failure on, for example stored 2 and a wrong answer,
                            // the message switches to the xacthucloikhoataikhoan text;
                            // showLockAccountDialog compares the errorAuthCount field, read from
                            // this preference in onCreate, against the same 3.
                            if(errorAuthCountPlus >= 3){
                                chuoi2 = getResources().getString(R.string.xacthucloikhoataikhoan);
                            }
                            new c.h.a.a_2(ScannerActivity.this,chuoi2,60000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            ).a();
                            updateErrorAuthCount(true);
                        }
                    } catch (Exception ex){

                    }
                }
            });

            // Set the dialog's view
            builder.setView(view);

            // Create and set confirmDialog
            confirmDialog = builder.create();
            // Together with setCancelable(false) this keeps outside taps and the back key from
            // closing the dialog, leaving the answer handler as its close path.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);

            // Show the dialog
            confirmDialog.show();
        } catch (Exception ex){
            ex.getMessage();
        }


    }

    /**
     * Shows a dialog pointing to the store listing when the AndroidVersionNameOnGooglePlay value,
     * turned into a number by versionNumber, is above versionOnApp and IsUpdate is "1". Like the
     * lock dialog it is not cancelable and reopens on dismiss, and it is checked again on every
     * onResume.
     */
    public void showUpdateDialog(){
        try {
            String androidCurrentVer = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.AndroidVersionNameOnGooglePlay),"0");
            String versionOnApp = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.versionOnApp),"0");
            String isUpdate = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsUpdate),"0");
            // Versions are compared part by part, so "1.10" ranks above "1.9". A part that is not a
            // number throws, and the catch skips the dialog.
            double androidCurrentVerDouble = versionNumber(androidCurrentVer);
            double versionOnAppDouble = versionNumber(versionOnApp);
             // only show update dialog when a newer version exists and IsUpdate is set
            if(androidCurrentVerDouble > versionOnAppDouble && isUpdate.equals("1")){
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_version, viewGroup, false);
                // xử lý sự kiện
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                RelativeLayout btnCapNhat = view.findViewById(R.id.capnhat);
                btnCapNhat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Dismissing fires the listener set further down, which shows the
                            // dialog again, so it is still up when the user comes back from the
                            // store.
                            updateDialog.dismiss();
                            // An ACTION_VIEW intent with the store web address lets the system
                            // choose the store app or a browser to open it.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.veltenia.barcode"));
                            startActivity(intent);
                        } catch (Exception ex){

                        }
                    }
                });
                builder.setView(view);
                // Create and set updateDialog
                updateDialog = builder.create();

                // Not cancelable and reopened on dismiss, so the capnhat button is the only action
                // this dialog offers.
                updateDialog.setCancelable(false);

                // Show the dialog again whenever it is dismissed
                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateDialog.show();
                    }
                });

                updateDialog.show();
            }
        }catch (Exception ex){

        }

    }


    /**
     * Starts the scanner at once if CAMERA is already granted; otherwise asks for it with request
     * code 1001, and the scan starts from onRequestPermissionsResult if the user grants it. Both
     * branches of the rationale check send the same request.
     */
    public final void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Đã có quyền truy cập máy ảnh, mở máy ảnh
            startScanner();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Hiển thị cho người dùng một thông điệp giải thích rằng họ cần cấp quyền
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                // Yêu cầu quyền truy cập máy ảnh
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
    }

    /**
     * Shows the result in the barcode_scanner text view with close and copy buttons. When the
     * stored IsClick flag is "1" it changes the adbt text colour and, if redButtonList exists and
     * is empty, calls addRedButton("Barcode", 0). Whenever the dialog goes away, its dismiss
     * listener shows a regular interstitial, and that ad's close is where pending rewards get
     * settled.
     */
    public void showResultDialog(){
        try {
            String isClick = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsClick),"0");
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View view = LayoutInflater.from(this).inflate(R.layout.my_dialog_resual_game, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView barcodeResult = (TextView) view.findViewById(R.id.barcode_scanner);
            // Reads the d field of scanResult; in this class the method runs only from the scanner
            // callback, right after scanResult has been set.
            barcodeResult.setText(scanResult.d);
            RelativeLayout btnClose = (RelativeLayout) view.findViewById(R.id.close);
            RelativeLayout btnCopy = (RelativeLayout) view.findViewById(R.id.copy);
            TextView adbt = (TextView) view.findViewById(R.id.adbt);
            if("1".equals(isClick)) {
                adbt.setTextColor(Color.parseColor("#FF4081"));
                // The null check comes first, so a null list skips addRedButton instead of
                // throwing into the catch and losing the dialog.
                if (redButtonList != null && (redButtonList.size() == 0)) {
                    // mark is click = 1
                    String title = "Barcode";
                    int isPaided = 0;
                    addRedButton(title,isPaided);
                }
            }


            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismisses through the updateDialog field, which showResultDialog
                        // assigned to this dialog; the dismiss listener then shows an
                        // interstitial.
                        updateDialog.dismiss();
                    } catch (Exception ex){

                    }
                }
            });
            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Copies the same d value that the dialog displays; the copy button
                        // doesn't dismiss the dialog, so no ad follows it.
                        copyToClipboard(scanResult.d);
                        new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.dacopynoidung),1000,"CUSTOM",1,
                                R.drawable.info532white,"#FE2EF7"
                        ).a();
                    }catch (Exception ex){

                    }
                }
            });


            builder.setView(view);
            // Create and set updateDialog
            updateDialog = builder.create();

            // Unlike the lock and update dialogs this one can be cancelled with the back key, and
            // it doesn't reopen itself.
            updateDialog.setCancelable(true);

            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When this dialog closes, the field still points to it and isShowing is
                    // false, so an interstitial follows every close; if onResume has since put a
                    // lock or update dialog into the field and that one is showing, the ad is
                    // skipped.
                    if(!updateDialog.isShowing()){
                        showInterstitialAd();
                    }
                }
            });

            updateDialog.show();
        } catch (Exception ex){

        }
    }

    /**
     * Gọi phương thức này để bắt đầu scanner.
     */
    public final void startScanner() {
        // Configures and starts the scanner over the activity's content view; the callback
        // assigned to h receives each result, stores it in scanResult, counts one pending reward
        // and opens the result dialog. In this class it is called only once CAMERA is granted,
        // from requestCameraPermission or onRequestPermissionsResult.
        try {
            c.e.a.k configuration = new c.e.a.k();
            configuration.b = (ViewGroup) findViewById(android.R.id.content);
            configuration.a = this;
            configuration.g = true;
            configuration.j = true;
            configuration.f = 0;
            configuration.n = 2;
            configuration.m = "Scanning...";
            configuration.h = new f_2.a_2() {

                @Override
                public void a(c.g.b.a.q.e.a_2 barcode) {

                    try {
                        // scanResult has to be set before showResultDialog runs, because that
                        // method reads its d field straight away.
                        scanResult = barcode;
                        // Each result adds one, so the count is the number of scans since the last
                        // reset by grantPendingReward or a regular close listener.
                        pendingRewardCount = pendingRewardCount + 1;
                        showResultDialog();
                    } catch (Exception ex){

                    }

                }

            };
            configuration.a().b();
        } catch (Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Handles a scan request: calls checkRobotIfNeeded, then lets the scan go ahead only if no
     * regular ad has closed yet or waitingSeconds have passed since lastAdClosedDate. Going ahead
     * means the extra interstitial when Barcode_Show_Extra_Ad is "1", otherwise the camera
     * permission request; a refused request gets a wait message built from cho20s and
     * waitingSeconds.
     */
    public void Scanner(View view) {
        try {
            boolean isOK = false;
            String shoeExtraAd = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.Barcode_Show_Extra_Ad),"0");
            // The robot dialog opens without blocking, so the steps below still run and may open
            // the extra ad or the camera while an answer is pending.
            checkRobotIfNeeded();
            if(lastAdClosedDate == null){
                isOK = true;
                if ("1".equals(shoeExtraAd)) {
                    showExtraInterstitialAd();
                } else {
                    requestCameraPermission();
                }
            } else {
                // Example: an ad closed at 10:00:00 with waitingSeconds 20 gives 10:00:20; a
                // request at 10:00:15 is refused and one at 10:00:21 goes ahead. At exactly
                // 10:00:20 before() is false, so that request is still refused.
                Calendar c = Calendar.getInstance();
                c.setTime(lastAdClosedDate);
                c.add(Calendar.SECOND, waitingSeconds);
                Date futureDate = c.getTime();
                // Lấy thời điểm hiện tại
                Date currentTime = Calendar.getInstance().getTime();

                // So sánh thời gian
                if (futureDate.before(currentTime)) {
                    // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                    isOK = true;
                    if("1".equals(shoeExtraAd)){
                        showExtraInterstitialAd();
                    } else {
                        requestCameraPermission();
                    }

                } else {
                    // Thời gian trong tương lai vẫn chưa vượt qua thời điểm hiện tại
                    isOK = false;
                }
            }

            // isOK is true on both paths that went ahead, so only a request refused by the
            // cooldown gets the wait message.
            if(!isOK) {
                c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                        R.drawable.info532white,"#FE2EF7"
                );
                toast.a();
            }
        }catch (Exception ex){
            ex.getMessage();
        }

    }


    /**
     * Returns a value from 0 to max minus 1; for max of 0 or less Random.nextInt throws, the catch
     * swallows it and 0 is returned, which checkRobotIfNeeded treats as a hit.
     */
    public int randomInt(int max){
        try {
            Random r = new Random();
            return r.nextInt(max);
        } catch (Exception ex){
            ex.getMessage();
        }
        return 0;
    }
    /**
     * Its View parameter fits the layout onClick handler form; it closes the screen with finish,
     * the only call in this class that does.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Creates every ad object and attaches its listener before onResume first loads them, then
     * reads the ad flags and counters from preferences. onResume and the load and show methods use
     * these fields without null checks, so they depend on this setup. The counter preferences at
     * the end are parsed outside any try, so a non-numeric stored value throws out of onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_scanner);

        // Initialises the ads SDK before any unit is created or loaded.
        MobileAds.initialize(ScannerActivity.this,getResources().getString(R.string.admod_app_id));

        // khởi tạo quảng cáo
        interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        // Each unit gets its own ad unit id from resources; the id has to be in place before the
        // first loadAd, which happens in onResume.
        interstitialAd1.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id));

        interstitialAd2 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id2));

        interstitialAd3 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd3.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id3));

        interstitialAd4 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd4.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id4));

        interstitialAd5 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd5.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id5));

        interstitialAd6 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd6.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id6));

        interstitialAd7 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd7.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id7));

        interstitialAd8 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd8.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id8));

        interstitialAd9 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd9.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id9));

        interstitialAd10 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        interstitialAd10.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id10));

        // khoi tao quang cao extra
        exInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        exInterstitialAd1.setAdUnitId(getResources().getString(R.string.admod_Interstitial_ex_id1));

        exInterstitialAd2 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        exInterstitialAd2.setAdUnitId(getResources().getString(R.string.admod_Interstitial_ex_id2));

        exInterstitialAd3 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        exInterstitialAd3.setAdUnitId(getResources().getString(R.string.admod_Interstitial_ex_id3));

        exInterstitialAd4 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        exInterstitialAd4.setAdUnitId(getResources().getString(R.string.admod_Interstitial_ex_id4));

        exInterstitialAd5 = new com.google.android.gms.ads.InterstitialAd(ScannerActivity.this);
        exInterstitialAd5.setAdUnitId(getResources().getString(R.string.admod_Interstitial_ex_id5));

        // banner
        bannerAdView = new AdView(ScannerActivity.this);
        // The banner is built in code and added to AdBanerViewBox; its size is set here because it
        // must be fixed before the first loadAd in onResume.
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.AdBanerViewBox);
        bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        bannerAdView.setAdUnitId(getResources().getString(R.string.admod_banner_id));
        layout.addView(bannerAdView);

        // Listener for regular unit 1; units 2 to 10 get identical callbacks further down, so a
        // change to this handling has to be repeated in all ten.
        interstitialAd1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    // Only a no-fill error triggers reloading, and it requests every unit not yet
                    // loaded, this one included; other error codes leave the unit empty until the
                    // next onResume or ad close.
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {
                    // Records when the latest regular ad opened; the extra units don't update it.
                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    // Stamped first so that Scanner's cooldown counts from this close; then the
                    // pool is refilled and grantPendingReward settles the scans made before this
                    // ad.
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    // grantPendingReward zeroes the count itself unless it threw, for example on a
                    // null redButtonList or a non-numeric daoxu_reward; this reset covers that
                    // case.
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                // A click, which comes while the ad is open, clears IsClick, so grantPendingReward
                // in the following close can record history.
                resetClickFlag();
            }
        });

        // Regular unit 2, handled like unit 1: no-fill refills the pool, closing stamps the
        // cooldown and settles rewards, clicking clears IsClick.
        interstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                } catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 3, same callbacks as unit 1.
        interstitialAd3.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                } catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 4, same callbacks as unit 1.
        interstitialAd4.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                }catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 5, same callbacks as unit 1.
        interstitialAd5.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 6, same callbacks as unit 1.
        interstitialAd6.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 7, same callbacks as unit 1.
        interstitialAd7.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // Regular unit 8, same callbacks as unit 1.
        interstitialAd8.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });


        // Regular unit 9, same callbacks as unit 1.
        interstitialAd9.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });


        // Regular unit 10, the last one showInterstitialAd tries; same callbacks as unit 1.
        interstitialAd10.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                try {

                    lastAdOpenedDate = new Date();
                }catch (Exception ex){

                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    lastAdClosedDate = new Date();
                    loadAllInterstitialAds();
                    grantPendingReward();
                    if (pendingRewardCount > 0) {
                        pendingRewardCount = 0;
                    }

                } catch (Exception ex){

                }
            }

            @Override
            public void onAdClicked(){
                super.onAdClicked();
                resetClickFlag();
            }
        });

        // QUANG CAO EXTRA
        exInterstitialAd1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            // Unlike the regular units, opening an extra ad leaves lastAdOpenedDate unchanged.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            // Extra ads neither stamp lastAdClosedDate nor touch rewards or IsClick; closing one
            // refills the pool and then repeats Scanner's cooldown test against the last regular
            // close before asking for the camera.
            @Override
            public void onAdClosed() {
                try {
                    loadAllInterstitialAds();
                    // With no regular ad closed yet there is no cooldown, so the camera request
                    // follows straight away.
                    if (lastAdClosedDate == null) {
                        requestCameraPermission();
                    } else {
                        // Same arithmetic as in Scanner: lastAdClosedDate plus waitingSeconds has
                        // to be strictly before now.
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastAdClosedDate);
                        c.add(Calendar.SECOND, waitingSeconds);
                        Date futureDate = c.getTime();
                        // Lấy thời điểm hiện tại
                        Date currentTime = Calendar.getInstance().getTime();

                        // So sánh thời gian
                        if (futureDate.before(currentTime)) {
                            // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                            requestCameraPermission();
                        } else {
                            // When refused, the scan doesn't start and the same cho20s wait
                            // message as in Scanner is shown; the user has to make a new scan
                            // request.
                            c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            );
                            toast.a();
                        }
                    }
                } catch (Exception ex){

                }
            }

        });

        // Extra unit 2, same close handling as extra unit 1: refill the pool, retest the cooldown,
        // then ask for the camera or show the wait message.
        exInterstitialAd2.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {
                    loadAllInterstitialAds();
                    if (lastAdClosedDate == null) {
                        requestCameraPermission();
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastAdClosedDate);
                        c.add(Calendar.SECOND, waitingSeconds);
                        Date futureDate = c.getTime();
                        // Lấy thời điểm hiện tại
                        Date currentTime = Calendar.getInstance().getTime();

                        // So sánh thời gian
                        if (futureDate.before(currentTime)) {
                            // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                            requestCameraPermission();
                        } else {
                            c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            );
                            toast.a();
                        }
                    }
                } catch (Exception ex){

                }
            }

        });


        // Extra unit 3, same callbacks as extra unit 1.
        exInterstitialAd3.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {

                    loadAllInterstitialAds();
                    if (lastAdClosedDate == null) {
                        requestCameraPermission();
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastAdClosedDate);
                        c.add(Calendar.SECOND, waitingSeconds);
                        Date futureDate = c.getTime();
                        // Lấy thời điểm hiện tại
                        Date currentTime = Calendar.getInstance().getTime();

                        // So sánh thời gian
                        if (futureDate.before(currentTime)) {
                            // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                            requestCameraPermission();
                        } else {
                            c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            );
                            toast.a();
                        }
                    }
                } catch (Exception ex){

                }
            }

        });


        // Extra unit 4, same callbacks as extra unit 1.
        exInterstitialAd4.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {

                    loadAllInterstitialAds();
                    if (lastAdClosedDate == null) {
                        requestCameraPermission();
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastAdClosedDate);
                        c.add(Calendar.SECOND, waitingSeconds);
                        Date futureDate = c.getTime();
                        // Lấy thời điểm hiện tại
                        Date currentTime = Calendar.getInstance().getTime();

                        // So sánh thời gian
                        if (futureDate.before(currentTime)) {
                            // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                            requestCameraPermission();
                        } else {
                            c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            );
                            toast.a();
                        }
                    }
                }catch (Exception ex){

                }
            }

        });

        // Extra unit 5, the last one showExtraInterstitialAd tries before going straight to the
        // camera; same callbacks as extra unit 1.
        exInterstitialAd5.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        loadAllInterstitialAds();
                    }
                }catch (Exception ex){

                }
                // Xử lý lỗi khi quảng cáo không được tải lên.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                try {

                    loadAllInterstitialAds();
                    if (lastAdClosedDate == null) {
                        requestCameraPermission();
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.setTime(lastAdClosedDate);
                        c.add(Calendar.SECOND, waitingSeconds);
                        Date futureDate = c.getTime();
                        // Lấy thời điểm hiện tại
                        Date currentTime = Calendar.getInstance().getTime();

                        // So sánh thời gian
                        if (futureDate.before(currentTime)) {
                            // Thời gian trong tương lai đã vượt qua thời điểm hiện tại
                            requestCameraPermission();
                        } else {
                            c.h.a.a_2 toast = new c.h.a.a_2(ScannerActivity.this,getResources().getString(R.string.cho20s,String.valueOf(waitingSeconds)),2000,"CUSTOM",1,
                                    R.drawable.info532white,"#FE2EF7"
                            );
                            toast.a();
                        }
                    }
                }catch (Exception ex){

                }

            }

        });


        // load getting ad
        showAdAllUser = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsShowAdAllUser),"1");
        // An empty stored value counts as "1", the same as the default, so only a non-empty value
        // other than "1" lets showLockAccountDialog through.
        if("".equals(showAdAllUser)) {
            showAdAllUser = "1";
        }

        showAdOneUser = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.IsShowAdOneUser),"1");
        if("".equals(showAdOneUser)) {
            showAdOneUser = "1";
        }
        // read current play game date
        String currentPlayGameDate = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.CurrentPlayGameDate),"");

        // get is click of user:
        clickCount = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.Clicks),"0"));

        // getting error authen
        errorAuthCount = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.ErrorAuthCount),"0"));

    }

    /**
     * Starts the scanner only for request code 1001 with exactly one granted result, matching the
     * single CAMERA permission requested. A denial, or an empty result when the request is
     * interrupted, does nothing, and the next scan request calls requestPermissions again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) { // Đảm bảo rằng đây là cùng mã yêu cầu
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Quyền truy cập máy ảnh đã được cấp, mở máy ảnh
                startScanner();
            }
        }
    }

    /**
     * With the body empty the back key never closes this screen; back(View) is the exit this class
     * provides.
     */
    @Override
    public void onBackPressed() {
        // do nothing i dont allow user back
    }

    /**
     * on resume call
     */
    @Override
    public void onResume() {
        // Runs on every return to the screen: refreshes the user, rechecks the lock and update
        // dialogs, refills the interstitial pool, reloads the banner and rereads waitingSeconds.
        // The update dialog is built after the lock dialog, so if both show, updateDialog ends up
        // holding the update dialog.
        super.onResume();
        loadUser();
        showLockAccountDialog();
        showUpdateDialog();

        loadAllInterstitialAds();
        /**
         * Banner AD
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh banner request is sent on every resume.
        bannerAdView.loadAd(adRequest);
        // Read last in onResume, so the next Scanner call uses the current value; "20" applies
        // when nothing is stored, and a non-numeric value throws out of onResume because this
        // parse has no try.
        String waitingSecondsStr = getStringPref(getResources().getString(R.string.AppUserData),getResources().getString(R.string.Waiting_Scan_Barcode),"20");
        waitingSeconds = Integer.parseInt(waitingSecondsStr);
    }
}
