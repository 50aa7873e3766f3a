// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): a rewarded video
// ad, obtained from MobileAds.getRewardedVideoAdInstance. loadAd fills it (callback through the main
// Looper).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * This stub has no show, so the opened, started, rewarded, completed and closed callbacks are
 * never called; the SDK's RewardedVideoAd is an interface that also offers show.
 */
public final class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loading;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** A request made while another one is still pending is ignored. */
    public void loadAd(String adUnitId, AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("AdRequest cannot be null");
        }
        if (loading) {
            return;
        }
        loading = true;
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
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(outcome);
                }
            }
        });
    }


    public boolean isLoaded() {
        return loaded;
    }
}
