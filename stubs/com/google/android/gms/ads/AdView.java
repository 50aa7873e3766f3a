// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): a banner view.
// It is a real FrameLayout; a filled load puts one empty placeholder child of the banner's size in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private View creative;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        if (adSize != null) {
            setMinimumWidth(adSize.getWidthInPixels(getContext()));
            setMinimumHeight(adSize.getHeightInPixels(getContext()));
        }
    }


    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }


    /** Each call asks for a new banner; the fill arrives through the main Looper. */
    public void loadAd(AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("AdRequest cannot be null");
        }
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException(
                    "The ad size and ad unit ID must be set before loadAd is called.");
        }
        final int outcome = MobileAds.outcomeFor(adUnitId);
        final AdSize size = adSize;
        MobileAds.postToMain(new Runnable() {
            @Override
            public void run() {
                // A failed outcome leaves the view as it was and reports nothing, since this stub
                // has no listener; the SDK reports a failed banner load to an AdListener through
                // onAdFailedToLoad.
                if (outcome != 0) {
                    return;
                }
                if (creative != null) {
                    removeView(creative);
                }
                creative = new View(getContext());
                creative.setContentDescription(adUnitId);
                addView(creative, new FrameLayout.LayoutParams(
                        size.getWidthInPixels(getContext()), size.getHeightInPixels(getContext())));
            }
        });
    }

}
