/*
 * Handles the display lifecycle of a loaded interstitial. When the ad shows, it marks an ad as
 * open in prefs and clears GoogleAdmobManager.interstitial so the ad cannot be shown twice. On
 * dismissal or failure to show, it resets isInterstitialLoaded and requests the next interstitial
 * through the manager and activity kept by its InterstitialLoadCallback. Each transition also logs
 * Firebase events, tagged with the CLASSNAME pref where present.
 */
package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * A new instance is attached by InterstitialLoadCallback.onAdLoaded to each loaded ad.
 */
class InterstitialFullScreenCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback loadCallback;

    InterstitialFullScreenCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");

        Log.e("Interstitial Closed", "Interstitial Closed");

        Bundle params1 = new Bundle();
        params1.putString("Admob_Interstitial_Method", "onAdClosed");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdClosed", params1);

        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobInter_ClassAd_Closed", params2);

        // The flag must be cleared before CacheAdMobInterstitial runs, or its guard would skip the
        // request.
        GoogleAdmobManager.isInterstitialLoaded = false;
        GoogleAdmobManager.adOpenBool(false);
        loadCallback.manager.CacheAdMobInterstitial(loadCallback.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // Failure clears both the ad and the flag and reloads at once; adOpenBool is left alone
        // since nothing opened.
        GoogleAdmobManager.interstitial = null;
        GoogleAdmobManager.isInterstitialLoaded = false;
        loadCallback.manager.CacheAdMobInterstitial(loadCallback.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // ResponseInfo is read before the field is cleared below; in the other order this
        // dereference would hit null.
        ResponseInfo responseInfo = GoogleAdmobManager.interstitial.getResponseInfo();
        Log.d("GoogleAdmobManager", "Interstitial AdShown : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobInter_ClassAd_Shown", params2);

        GoogleAdmobManager.adOpenBool(true);
        // Clear the reference so the same ad is not shown a second time.
        GoogleAdmobManager.interstitial = null;
        Log.d("TAG", "The ad was shown.");

        Log.e("Interstitial Shown", "Interstitial Shown");

        Bundle params1 = new Bundle();
        params1.putString("Admob_Interstitial_Method", "onAdOpened");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdShown", params1);

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();
        Log.d("AdsConfigShowInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

    }
}
