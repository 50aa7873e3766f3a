// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): a full-screen ad.
// loadAd fills the ad (callback through the main Looper); show() of a loaded ad reports opened and then
// closed at once and uses the ad up; show() of an ad that is not loaded does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** A request made while another one is still pending is ignored. */
    public void loadAd(AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("AdRequest cannot be null");
        }
        if (loading) {
            return;
        }
        loading = true;
        // A missing ad unit id ends here as a failed load with ERROR_CODE_INVALID_REQUEST sent to
        // the listener, whereas the SDK's InterstitialAd throws IllegalStateException from loadAd.
        final int outcome = MobileAds.outcomeFor(adUnitId);
        MobileAds.postToMain(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = outcome == 0;
                if (listener == null) {
                    return;
                }
                if (outcome == 0) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(outcome);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }


    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
