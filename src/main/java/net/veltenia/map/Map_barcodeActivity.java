package net.veltenia.map;

import a.u.c0;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.g.b.a.j.a.s52;
import c.g.b.a.j.j.d_2;
import c.g.b.a.j.j.f_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Date;
import java.util.Random;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

import util.permission.dialog.PermissionDeniedDialog;
import util.permission.dialog.RationaleDialog;

public class Map_barcodeActivity extends MainActivity implements c.g.b.a.l.a_2.b_2, c.g.b.a.l.a_2.c_2,
        c.g.b.a.l.a_2.a_3, c.g.b.a.l.a_2.e_2, c.g.b.a.l.a_2.f_2, c.g.b.a.l.a_2.d_2, ActivityCompat.OnRequestPermissionsResultCallback, c.g.b.a.l.c_2 {
 public RewardedVideoAd rewardedVideoAd1;
    public RewardedVideoAd rewardedVideoAd2;
    public RewardedVideoAd rewardedVideoAd3;
    public RewardedVideoAd rewardedVideoAd4;
    public RewardedVideoAd rewardedVideoAd5;
    public RewardedVideoAd rewardedVideoAd6;

    public InterstitialAd interstitialAd1;
    public InterstitialAd interstitialAd2;
    public InterstitialAd interstitialAd3;
    public InterstitialAd interstitialAd4;
    public InterstitialAd interstitialAd5;
    public InterstitialAd interstitialAd6;
    public int clickCount;
    public Date lastAdOpenedTime;
     public boolean permissionDenied = false;
    public int barcodeCount;

    /** The map. It will be {@code null} when the map has not been initialised. */
    public c.g.b.a.l.a_2 map;
    public LatLng lastLocation;
    public String showAdsForAllUsers = "1";
    public String showAdsForOneUser = "1";



    public void resetClickCount(){
        try {
            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsClick), "0");
            updateIsClick("0");
        }catch (Exception ex){
            ex.getMessage();
        }
    }


    public void loadInterstitialAds(){
        try {
            if ("1".equals(showAdsForAllUsers) && "1".equals(showAdsForOneUser) && clickCount < 3) {
                if(!interstitialAd1.isLoaded()){
                    interstitialAd1.loadAd(new AdRequest.Builder().build());
                }
                if(!interstitialAd2.isLoaded()){
                    interstitialAd2.loadAd(new AdRequest.Builder().build());
                }
                if(!interstitialAd3.isLoaded()){
                    interstitialAd3.loadAd(new AdRequest.Builder().build());
                }
                if(!interstitialAd4.isLoaded()){
                    interstitialAd4.loadAd(new AdRequest.Builder().build());
                }
                if(!interstitialAd5.isLoaded()){
                    interstitialAd5.loadAd(new AdRequest.Builder().build());
                }
                if(!interstitialAd6.isLoaded()){
                    interstitialAd6.loadAd(new AdRequest.Builder().build());
                }
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void loadRewardedAds(){
        try {
            if ("1".equals(showAdsForAllUsers) && "1".equals(showAdsForOneUser) && clickCount < 3) {
                if(!rewardedVideoAd1.isLoaded()){
                    rewardedVideoAd1.loadAd(getResources().getString(R.string.admod_rewarded_id), new AdRequest.Builder().build());
                }
                if(!rewardedVideoAd2.isLoaded()){
                    rewardedVideoAd2.loadAd(getResources().getString(R.string.admod_rewarded_id2), new AdRequest.Builder().build());
                }
                if(!rewardedVideoAd3.isLoaded()){
                    rewardedVideoAd3.loadAd(getResources().getString(R.string.admod_rewarded_id3), new AdRequest.Builder().build());
                }
                if(!rewardedVideoAd4.isLoaded()){
                    rewardedVideoAd4.loadAd(getResources().getString(R.string.admod_rewarded_id4), new AdRequest.Builder().build());
                }
                if(!rewardedVideoAd5.isLoaded()){
                    rewardedVideoAd5.loadAd(getResources().getString(R.string.admod_rewarded_id5), new AdRequest.Builder().build());
                }
                if(!rewardedVideoAd6.isLoaded()){
                    rewardedVideoAd6.loadAd(getResources().getString(R.string.admod_rewarded_id6), new AdRequest.Builder().build());
                }
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void showLockedAccountDialog(){
        try {
            if (!"1".equals(showAdsForAllUsers) || !"1".equals(showAdsForOneUser) || clickCount >= 3) {
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_lock_account, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                updateDialog = builder.create();
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        }catch (Exception ex){
        }
    }

    public void grantPendingReward(){
        try {
            if (!"1".equals(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsClick), "0"))) {
                int daoxu_reward = Integer.parseInt(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.daoxu_reward), "1"));
                if (barcodeCount > 0) {
                    addHistory("barcode", daoxu_reward);
                    barcodeCount = 0;
                }
            }
            if (barcodeCount > 0) {
                barcodeCount = 0;
            }
        }catch (Exception ex){
        }
    }

    public void showInterstitialAd(){
        try {
            if ("1".equals(showAdsForAllUsers) && "1".equals(showAdsForOneUser) && clickCount < 3) {
                if(interstitialAd1.isLoaded()){
                    interstitialAd1.show();
                }else if(interstitialAd2.isLoaded()){
                    interstitialAd2.show();
                }else if(interstitialAd3.isLoaded()){
                    interstitialAd3.show();
                }else if(interstitialAd4.isLoaded()){
                    interstitialAd4.show();
                }else if(interstitialAd5.isLoaded()){
                    interstitialAd5.show();
                }else if(interstitialAd6.isLoaded()){
                    interstitialAd6.show();
                }
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    public void checkAppVersion(){
        try {
            String androidversiononstore = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.AndroidVersionNameOnGooglePlay), "0");
            String androidversiononapp = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.versionOnApp), "0");
            String IsUpdate = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsUpdate), "0");
            Double v1 = versionNumber(androidversiononstore);
            Double v2 = versionNumber(androidversiononapp);
            if (v1 > v2 && IsUpdate.equals("1")) {
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_check_version, viewGroup, false);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                RelativeLayout capnhat = (RelativeLayout) dialogView.findViewById(R.id.capnhat);
                capnhat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            updateDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.veltenia.barcode"));
                            startActivity(intent);
                        }catch (Exception e){
                        }
                    }
                });
                builder.setView(dialogView);
                updateDialog = builder.create();
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        }catch (Exception e){
       }
    }

    /** Request code for the location permission request. */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Requests the fine location permission. If a rationale should be shown, it is
     * displayed to the user in a dialog. If the permission is already granted, it is
     * enabled on the map.
     */
    public final void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Show rationale and request permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Display a dialog with rationale.
                RationaleDialog.newInstance(LOCATION_PERMISSION_REQUEST_CODE, true)
                        .show(getSupportFragmentManager(), "dialog");
            } else {
                // Location permission has not been denied yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            // Location permission is already available, enable it on the map.
            if (map != null) {
                map.a(true);
                
            }
             
        }
    }

    /**
     * Shows the result dialog. Closing it may mark the user as having clicked
     * and then shows an interstitial ad.
     */
    public void showResultDialog(){
        try {
            String IsClick = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsClick), "0");
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog_resual_game, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            RelativeLayout close = (RelativeLayout) dialogView.findViewById(R.id.close);
            TextView adbt = (TextView) dialogView.findViewById(R.id.adbt);
            if ("1".equals(IsClick)) {
                adbt.setTextColor(Color.parseColor("#FF4081"));
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        updateDialog.dismiss();
                        String clickPercent = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.click_percent), "30");
                        int randclick = Integer.parseInt(clickPercent);
                        int resultRand = randomInt(randclick);
                        if (resultRand == 5) {
                            saveStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsClick), "1");
                            updateIsClick("1");
                        }
                        showInterstitialAd();
                    } catch (Exception ex) {
                    }
                }
            });
            builder.setView(dialogView);
            updateDialog = builder.create();
            updateDialog.setCancelable(false);
            updateDialog.show();
        }catch (Exception ex){
        }
    }

    @Override
    public void a(c.g.b.a.l.a_2 map) {
        this.map=map;
        this.map.a((c.g.b.a.l.a_2.b_2)this);
        this.map.a((c.g.b.a.l.a_2.c_2)this);
        this.map.a((c.g.b.a.l.a_2.a_3)this);
        this.map.a((c.g.b.a.l.a_2.e_2)this);
        this.map.a((c.g.b.a.l.a_2.f_2)this);
        this.map.a((c.g.b.a.l.a_2.d_2)this);
        requestLocationPermission();
    }

    @Override
    public boolean a() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
// Return false so that we don't consume the event and the default behavior still occurs.
        return false;
    }

    @Override
    public void a(Location location) {
        Toast.makeText(this, "Current location:\n" + location, Toast.LENGTH_LONG).show();
    }

    @Override
    public void c() {
        if (map.a().c >= 16) {
            if( lastLocation == null){
                lastLocation = map.a().b;
            }else{
                double lat1 = lastLocation.latitude;
                double lon1 = lastLocation.longitude;
                double lat2 = map.a().b.latitude;
                double lon2 = map.a().b.longitude;
                double distance = 0;
                try {
                    Location startPoint = new Location("pointStart");
                    startPoint.setLatitude(lat1);
                    startPoint.setLongitude(lon1);
                    Location endPoint = new Location("pointEnd");
                    endPoint.setLatitude(lat2);
                    endPoint.setLongitude(lon2);
                    distance = startPoint.distanceTo(endPoint) / 1000F;
                }catch (Exception e){
                    e.getMessage();
                    distance = 0;
                }
                Double khoangcach = Double.parseDouble(getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.khoangcachhienthi), "0.5"));
                if (distance >= khoangcach) {
                    lastLocation = map.a().b;
                    String solanhienthicucda= getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.solanhienthicucda), "30");
                    int resultRand = randomInt(Integer.parseInt(solanhienthicucda));
                    Bitmap barcode;
                    String imagetext;
                    if (resultRand == 10) {
                        barcode = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.sword1)).getBitmap();
                        /// scale the barcode big
                        barcode = Bitmap.createScaledBitmap(barcode, 200, 250, false);
                        imagetext = getResources().getString(R.string.barcodeselect);
                    } else if (resultRand == 9) {
                        barcode = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.sword2)).getBitmap();
                        /// scale the barcode big
                        barcode = Bitmap.createScaledBitmap(barcode, 200, 250, false);
                        imagetext = getResources().getString(R.string.barcodeselect);
                    } else {
                        int resultRandthuong = randomInt(2);
                        if (resultRandthuong == 1) {
                            barcode = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.handsaw)).getBitmap();
                            /// scale the barcode big
                            barcode = Bitmap.createScaledBitmap(barcode, 200, 250, false);
                            imagetext = getResources().getString(R.string.luoicua);
                        } else {
                            barcode = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.drill)).getBitmap();
                            /// scale the barcode big
                            barcode = Bitmap.createScaledBitmap(barcode, 200, 250, false);
                            imagetext = getResources().getString(R.string.caikhoan);
                        }
                    }
                    c.g.b.a.l.h.c_2 markerOptions = new c.g.b.a.l.h.c_2();
                    LatLng position = map.a().b;
                    if (position == null) {
                        throw new IllegalArgumentException("latlng cannot be null - a position is required.");
                    }
                    markerOptions.b = position;
                    markerOptions.c_4 = imagetext;
                    c.g.b.a.l.h.a_2 icon;
                    try {
                        // Build the marker icon from the bitmap through the remote descriptor factory
                        d_2 factory = s52.a_5;
                        c0.a(factory, "IBitmapDescriptorFactory is not initialized");
                        c.g.b.a.j.j.a_2 proxy = (f_2) factory;
                        Parcel data = proxy.b();
                        c.g.b.a.j.j.c_2.a(data, barcode);
                        Parcel reply = proxy.a(6, data);
                        c.g.b.a.f.b_2 wrapper = c.g.b.a.f.b_2.a_2.a(reply.readStrongBinder());
                        reply.recycle();
                        icon = new c.g.b.a.l.h.a_2(wrapper);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    markerOptions.e = icon;
                    map.a(markerOptions);
                }
            }
        }
    }

    @Override
    public boolean a(c.g.b.a.l.h.b_2 marker) {
        String selected = getResources().getString(R.string.barcodeselect);
        String imagetext = marker.a();
        if (selected.equals(imagetext)) {
            barcodeCount = barcodeCount + 1;
        } else {
            barcodeCount = barcodeCount - 1;
        }
        if(barcodeCount>0) {
            showResultDialog();
        }
        // Remove the clicked marker from the map
        try {
            c.g.b.a.j.j.a_2 delegate = (c.g.b.a.j.j.i) marker.a_5;
            delegate.b(1, delegate.b());
            return false;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void a(LatLng latLng) {

    }

    @Override
    public void b(LatLng latLng) {

    }

    

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_timvang);
       
        ((SupportMapFragment) getSupportFragmentManager().a(R.id.map))
            .a(this);
        MobileAds.initialize(this,  getResources().getString(R.string.admod_app_id));

        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id));
        
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id2));

        interstitialAd3 = new InterstitialAd(this);
        interstitialAd3.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id3));

        interstitialAd4 = new InterstitialAd(this);
        interstitialAd4.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id4));

        interstitialAd5 = new InterstitialAd(this);
        interstitialAd5.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id5));

        interstitialAd6 = new InterstitialAd(this);
        interstitialAd6.setAdUnitId(getResources().getString(R.string.admod_Interstitial_id6));

        interstitialAd1.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });
      
         interstitialAd2.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });

         interstitialAd3.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });

         interstitialAd4.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });

         interstitialAd5.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });

        interstitialAd6.setAdListener(new AdListener() {
          
            @Override
            public void onAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadInterstitialAds();
                }
            }
        
            @Override
            public void onAdOpened() {// Code to be executed when the ad is displayed.
                lastAdOpenedTime = new Date();
            }
        
            @Override
            public void onAdLeftApplication() {// Code to be executed when user has left the app.
            }

             @Override
            public void onAdClicked() {// Code to be executed when the user clicked on an ad.
                resetClickCount();
            }

            @Override
            public void onAdClosed() {// Code to be executed when the interstitial ad is closed.
                loadInterstitialAds();
                grantPendingReward();
                if(barcodeCount>0) {
                    barcodeCount = 0;
                }
            }
        });


        
         rewardedVideoAd1 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd1.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });
      
         rewardedVideoAd2 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd2.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });
      
         rewardedVideoAd3 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd3.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });

        rewardedVideoAd4 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd4.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });
      
         rewardedVideoAd5 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd5.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });

         rewardedVideoAd6 = MobileAds.getRewardedVideoAdInstance(this);
         rewardedVideoAd6.setRewardedVideoAdListener(new RewardedVideoAdListener() {        
            @Override
            public void onRewardedVideoAdLoaded() { // Code to be executed when an ad finishes loading.
            }
        
            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {// Code to be executed when an ad request fails.
            if(errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    loadRewardedAds();
                }
            }
        
            @Override
            public void onRewardedVideoAdOpened() {// Code to be executed when the ad is displayed.
            }
        
            @Override
            public void onRewardedVideoStarted() {// Code to be executed when the video starts playing.
            }
        
            @Override
            public void onRewardedVideoAdLeftApplication() {// Code to be executed when user has left the app.
            }
        
            @Override
            public void onRewardedVideoAdClosed() {// Code to be executed when the rewarded video ad is closed.
                loadRewardedAds();
            }
        
            @Override
            public void onRewarded(RewardItem reward) {// Code to be executed when the user watched video ad completely and deserved to be rewarded.
                grantPendingReward();
            }
        
            @Override
            public void onRewardedVideoCompleted() {// Code to be executed when the ad playing is completed.
            }
        });
        
        
        showAdsForAllUsers = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsShowAdAllUser), "1");
        if ("".equals(showAdsForAllUsers)) {
            showAdsForAllUsers = "1";
        }


        showAdsForOneUser = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.IsShowAdOneUser), "1");
        if ("".equals(showAdsForOneUser)) {
            showAdsForOneUser = "1";
        }
       

        getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.CurrentPlayGameDate), "");

        String clickscount = getStringPref(getResources().getString(R.string.AppUserData), getResources().getString(R.string.Clicks), "0");
        clickCount = Integer.parseInt(clickscount);
        
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        boolean permissionGranted = false;
        // Check if permission is granted
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                break;
            }
        }

        if (permissionGranted) {
            // Enable the my location layer if the permission has been granted.
            requestLocationPermission();
        } else {
            // Display the missing permission error dialog when the fragments resume.
            permissionDenied = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUser();
        showLockedAccountDialog();
        checkAppVersion();
        loadInterstitialAds();
        loadRewardedAds();
        loadUserAndRedButton();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        if (permissionDenied) {
            // Permission was not granted, display error dialog.
            PermissionDeniedDialog.newInstance(true)
                    .show(getSupportFragmentManager(), "dialog");
            permissionDenied = false;
        }
    }
    

    public int randomInt(int count){
        try {
            Random r = new Random();
            int randomInt = r.nextInt(count);

            return randomInt;
        }catch (Exception ex){
            ex.getMessage();
        }
        return 0;
    }
}
