/*
 * Receives the result of an interstitial request sent by
 * GoogleAdmobManager.CacheAdMobInterstitial. On success it stores the ad in the static
 * interstitial field and sets isInterstitialLoaded. It also attaches an
 * InterstitialFullScreenCallback that reuses this object's manager and activity for the next
 * reload. On failure it clears both fields and logs the error code, leaving the next request to a
 * later show or cache call.
 */
package com.evtevan.IslamicDuaForKids;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Kept so InterstitialFullScreenCallback can call CacheAdMobInterstitial with the same
     * activity after the ad closes.
     */
    final GoogleAdmobManager manager;
    final AppActivity activity;

    InterstitialLoadCallback(GoogleAdmobManager manager, AppActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Set first because the steps below read the ad back through this static field.
        GoogleAdmobManager.interstitial = interstitialAd;
        Log.i("GoogleAdmobManager", "onAdLoaded");

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

        Log.d("AdsConfigLoadInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        ResponseInfo responseInfo = GoogleAdmobManager.interstitial.getResponseInfo();
        Log.d("GoogleAdmobManager", "Interstitial Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        GoogleAdmobManager.isInterstitialLoaded = true;

        Bundle params1 = new Bundle();
        params1.putString("Admob_Interstitial_Method", "onAdLoaded");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdLoaded", params1);

        // Register the full-screen callback on the loaded ad.
        GoogleAdmobManager.interstitial.setFullScreenContentCallback(
                new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Handle the error
        Log.i("GoogleAdmobManager", loadAdError.getMessage());
        // No retry is made here; showInterstitial requests a new ad the next time it finds none
        // held.
        GoogleAdmobManager.interstitial = null;
        GoogleAdmobManager.isInterstitialLoaded = false;

        Bundle params1 = new Bundle();
        params1.putString("Admob_Interstitial_Errorcode", String.valueOf(loadAdError.getCode()));
        params1.putString("Admob_Interstitial_Method", "onAdFailedToLoad");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_InterstitialEvent_AdLoadFail", params1);

    }
}
