// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): an ad request.
// It carries nothing; it only exists so that loadAd has the same shape as in the app.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The request was malformed, e.g. no ad unit id was set before loadAd. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    /** No ad was available for the request (see MobileAds.setNoFillCount). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
