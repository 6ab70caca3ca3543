/*
 * Receives results of requests sent by cacheRewardedVideoAd. A loaded ad goes into the static
 * mRewardedVideoAd field with a RewardedVideoFullScreenCallback attached, which keeps this
 * object's manager and activity for the reload after dismissal. A failure clears the field and
 * logs a Firebase event; the next ShowRewardedVideo call that finds no ad sends a new request.
 */
package com.evtevan.IslamicDuaForKids;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

class RewardedVideoLoadCallback extends RewardedAdLoadCallback {

    final GoogleAdmobManager manager;
    final AppActivity activity;

    RewardedVideoLoadCallback(GoogleAdmobManager manager, AppActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        // Stored first because the reads below go through the static field; this also replaces any
        // ad already held.
        GoogleAdmobManager.mRewardedVideoAd = ad;

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

        Log.d("AdsConfigLoadReward", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        ResponseInfo responseInfo = GoogleAdmobManager.mRewardedVideoAd.getResponseInfo();
        Log.d("GoogleAdmobManager", "RewardedAd Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        // Register the full-screen callback on the loaded ad.
        GoogleAdmobManager.mRewardedVideoAd.setFullScreenContentCallback(
                new RewardedVideoFullScreenCallback(this));

    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        Log.d("GoogleAdmobManager", adError.getMessage());

        // With the field null, ShowRewardedVideo will request a new ad instead of showing.
        GoogleAdmobManager.mRewardedVideoAd = null;

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedVideo_Method", "RewardAd Failed To load");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_AdFailedToLoad", params1);

    }
}
