package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Loads and shows AdMob app-open ads. It reads "openAdShow" and writes "isOpenAdOpen" in the
 * "Cocos2dxPrefsFile" shared preferences; the banner poller hides both banners while that flag is
 * true.
 */
public class AppOpenManager {
    private static final String LOG_TAG = "AppOpenManager";
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
    private static final String AD_UNIT_ID_APP_OPEN_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobAppOpenID);
    private final AppActivity ClassActivity;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;

    public AppOpenManager(AppActivity activity) {
        ClassActivity = activity;
        fetchAd();
    }

    /**
     * Does nothing in test mode, while a request is in flight or while an ad is already held.
     */
    private void fetchAd() {
        if (isTestMode || isLoadingAd || appOpenAd != null) return;
        isLoadingAd = true;
        AppOpenAd.load(ClassActivity, AD_UNIT_ID_APP_OPEN_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(LOG_TAG, "App open ad loaded");
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "App open ad failed to load: " + loadAdError.getMessage());
                        isLoadingAd = false;
                    }
                });
    }

    /**
     * Shows the cached ad when "openAdShow" is true, the app is in the foreground and no app-open
     * ad is on screen. The first call after showMore left for the more-apps list only clears that
     * mark. With no ad cached, this call only requests one.
     */
    public void showAdIfAvailable() {
        SharedPreferences sharedPref = ClassActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        if (!sharedPref.getBoolean("openAdShow", false) || isShowingAd || !AppActivity.isAppinforeground) return;

        SharedPreferences moreAppPref = ClassActivity.getSharedPreferences("isOpenAdmoreapp", Context.MODE_PRIVATE);
        if (moreAppPref.getBoolean("isOpenAdmoreapp", false)) {
            moreAppPref.edit().putBoolean("isOpenAdmoreapp", false).apply();
            return;
        }

        if (appOpenAd == null) {
            fetchAd();
            return;
        }

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(LOG_TAG, "App open ad dismissed");
                adClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(LOG_TAG, "App open ad failed to show: " + adError.getMessage());
                adClosed();
            }
        });
        isShowingAd = true;
        setOpenAdOpen(true);
        appOpenAd.show(ClassActivity);
    }

    /** The shown ad is used up: the flags go back and the next ad is requested. */
    private void adClosed() {
        appOpenAd = null;
        isShowingAd = false;
        setOpenAdOpen(false);
        fetchAd();
    }

    private void setOpenAdOpen(boolean isOpen) {
        SharedPreferences.Editor editor = ClassActivity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isOpenAdOpen", isOpen);
        editor.apply();
    }
}
