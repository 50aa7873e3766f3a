// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): SDK entry point.
// No network is used and nothing is paid or counted. Every load request is filled unless a test has
// asked for no-fill answers with setNoFillCount; results reach the listeners through the main Looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private static int noFillCount;

    private MobileAds() {
    }

    /** Loading does not depend on the application id. */
    public static void initialize(Context context, String applicationId) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }


    /** Each call hands out a separate rewarded ad, so the app's six instances load independently. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /** Test input: the next count load requests (of any ad kind) fail with ERROR_CODE_NO_FILL. */
    public static synchronized void setNoFillCount(int count) {
        noFillCount = Math.max(0, count);
    }



    /**
     * Internal to this stand-in. Decides how one load request ends: 0 when it is filled, otherwise
     * an AdRequest error code. A missing ad unit id is an invalid request; otherwise a pending
     * no-fill answer is used up.
     */
    public static synchronized int outcomeFor(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return AdRequest.ERROR_CODE_INVALID_REQUEST;
        }
        if (noFillCount > 0) {
            noFillCount--;
            return AdRequest.ERROR_CODE_NO_FILL;
        }
        return 0;
    }

    /**
     * Internal to this stand-in. Runs the task on the main thread after the work already queued
     * there, as the SDK's callbacks arrive.
     */
    public static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
