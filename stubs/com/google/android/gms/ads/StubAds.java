/*
 * Part of the stand-in for the Google Mobile Ads SDK; not an SDK class. What every stand-in ad
 * shares: results reach the app on the main looper, an empty ad unit id fails to load, and a shown
 * full-screen ad reports showed, impression, the reward if any, then (as a later message)
 * dismissed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StubAds {
    public static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;

    public static <AdT> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(invalidRequest());
            else callback.onAdLoaded(ad);
        });
    }

    static LoadAdError invalidRequest() {
        return new LoadAdError(1, "Invalid request: the ad unit id is empty");
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        if (shown == null) return;
        MAIN.post(() -> {
            shown.onAdShowedFullScreenContent();
            shown.onAdImpression();
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
        });
        MAIN.post(shown::onAdDismissedFullScreenContent);
    }
}
