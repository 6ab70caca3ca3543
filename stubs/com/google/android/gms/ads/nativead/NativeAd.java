/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a plain replacement so the app runs. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** The stand-in's native ad carries plain text of its own and no image. */
public class NativeAd {
    public String getHeadline() {
        return "Stand-in native ad";
    }

    public String getBody() {
        return "Served by the local ads stand-in.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** No image: the stand-in's ads have no icon. */
    public Image getIcon() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
