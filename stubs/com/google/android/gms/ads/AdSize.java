/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a plain replacement so the app runs. */
package com.google.android.gms.ads;

import android.content.Context;

/** A size in dp; a width of -1 fills the parent's width. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
