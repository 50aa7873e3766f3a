// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): the callback base
// class for interstitial ads. Every callback does nothing unless the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called on the main thread when a load request has been filled. */
    public void onAdLoaded() {
    }

    /** Called on the main thread when a load request fails; errorCode is an AdRequest.ERROR_CODE_*. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Called when a loaded ad is shown. */
    public void onAdOpened() {
    }

    /** Called when the user clicks the ad. This stand-in never produces clicks. */
    public void onAdClicked() {
    }

    /** Called when a click takes the user out of the app. This stand-in never does that. */
    public void onAdLeftApplication() {
    }

    /** Called when a shown ad is dismissed. */
    public void onAdClosed() {
    }
}
