// Stand-in for the mobile ads SDK (outside code, not served; ads are not rebuilt): a banner size in
// density-independent pixels.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** 320 x 100 dp. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        // The SDK also accepts FULL_WIDTH and AUTO_HEIGHT here, but this stub rejects them.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid ad size " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
    }



    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
