/*
 * Receives results of requests sent by cacheRewardedInterstitialAd. A loaded ad is stored in the
 * requesting manager's rewardedInterstitialAd field with a RewardedInterstitialFullScreenCallback
 * attached, so later show and reload steps go through the same manager and activity. A failed load
 * clears the field and logs a Firebase event without retrying.
 */
package com.evtevan.IslamicDuaForKids;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    final GoogleAdmobManager manager;
    final AppActivity activity;

    RewardedInterstitialLoadCallback(GoogleAdmobManager manager, AppActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        Log.d("AdsConfigCacheRewardedInter", "Ad was loaded.");
        // Replaces any ad already held, since each cache call sends its own request.
        manager.rewardedInterstitialAd = ad;

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

        Log.d("AdsConfigLoadRewardedInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        ResponseInfo responseInfo = manager.rewardedInterstitialAd.getResponseInfo();
        Log.d("GoogleAdmobManager", "RewardedInterAd Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        manager.rewardedInterstitialAd.setFullScreenContentCallback(
                new RewardedInterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("AdsConfigCacheRewardedInter", adError.toString());

        // With the field null, the next ShowRewardedInterstitial call requests again.
        manager.rewardedInterstitialAd = null;

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedInter_Method", "RewardedInter Failed To load");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedInter_FailedToLoad", params1);

    }
}
