package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Loads and shows one large AdMob native ad. The place passed to loadNativeAd stays with the
 * loaded ad and decides where showNativeAd lays it out: place 1 at the top of the screen, any
 * other place at the bottom, centred horizontally either way. "nativeads" in the
 * "Cocos2dxPrefsFile" shared preferences is true while the ad is on screen, and the banner poller
 * hides both banners then.
 */
public class NativeLargeAds {
    private static final String LOG_TAG = "NativeLargeAds";
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
    private static final String AD_UNIT_ID_NATIVE_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobNativeID);
    private final AppActivity ClassActivity;
    /** The loaded ad not yet shown, and the place it was loaded for. */
    private NativeAd nativeAd;
    private int nativeAdPlace = 0;
    /** The ad on screen and its container, or null. */
    private NativeAd shownAd;
    private RelativeLayout layout;

    public NativeLargeAds(AppActivity activity) {
        ClassActivity = activity;
    }

    /** Does nothing in test mode. A newly loaded ad replaces one that was never shown. */
    public void loadNativeAd(final int place) {
        if (isTestMode) return;
        AdLoader adLoader = new AdLoader.Builder(ClassActivity, AD_UNIT_ID_NATIVE_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        if (nativeAd != null) nativeAd.destroy();
                        nativeAd = ad;
                        nativeAdPlace = place;
                        Log.d(LOG_TAG, "Native ad loaded for place " + place);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d(LOG_TAG, "Native ad failed to load: " + adError.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** With no ad loaded this only requests one; with one already on screen it does nothing. */
    public void showNativeAd() {
        if (layout != null) return;
        if (nativeAd == null) {
            loadNativeAd(nativeAdPlace);
            return;
        }
        NativeAdView adView = (NativeAdView) ClassActivity.getLayoutInflater().inflate(R.layout.native_ad_large, null);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headline);
        TextView body = adView.findViewById(R.id.ad_body);
        body.setText(nativeAd.getBody());
        adView.setBodyView(body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToAction);
        ImageView icon = adView.findViewById(R.id.ad_icon);
        if (nativeAd.getIcon() != null) icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        else icon.setVisibility(View.GONE);
        adView.setIconView(icon);
        adView.setNativeAd(nativeAd);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(nativeAdPlace == 1 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout = new RelativeLayout(ClassActivity);
        layout.addView(adView, params);
        ClassActivity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        shownAd = nativeAd;
        nativeAd = null;
        setNativeAdsShown(true);
    }

    /** Takes the shown ad off the screen and requests the next one if none is loaded. */
    public void removeNativeAdView() {
        if (layout != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            layout = null;
            shownAd.destroy();
            shownAd = null;
        }
        setNativeAdsShown(false);
        if (nativeAd == null) loadNativeAd(nativeAdPlace);
    }

    private void setNativeAdsShown(boolean isShown) {
        SharedPreferences.Editor editor = ClassActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putBoolean("nativeads", isShown);
        editor.apply();
    }
}
