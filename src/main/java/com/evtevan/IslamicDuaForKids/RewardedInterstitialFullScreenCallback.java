/*
 * Tracks the display of the rewarded interstitial held in the manager's rewardedInterstitialAd
 * field. On show it sets adOpenBool true, logs events and clears the field, so the ad is used
 * once. On dismissal it sets adOpenBool false and loads the next ad through the manager and
 * activity of the RewardedInterstitialLoadCallback that created it. A failure to show only clears
 * the field, so the next ShowRewardedInterstitial call starts the load instead.
 */
package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;

class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {

    final RewardedInterstitialLoadCallback loadCallback;

    RewardedInterstitialFullScreenCallback(RewardedInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d("GoogleAdmobManager", "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("GoogleAdmobManager", "Ad dismissed fullscreen content.");
        // Marks the full-screen ad as closed before the reload is requested.
        GoogleAdmobManager.adOpenBool(false);

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedInter_Method", "RewardedInterAd Closed");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedInter_AdClosed", params1);

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewardedInter_ClassAd_Closed", params2);

        loadCallback.manager.cacheRewardedInterstitialAd(loadCallback.activity);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("GoogleAdmobManager", "Ad failed to show fullscreen content.");
        // adOpenBool is not touched here, since the ad never opened.
        loadCallback.manager.rewardedInterstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        Log.d("GoogleAdmobManager", "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("GoogleAdmobManager", "Ad showed fullscreen content.");
        GoogleAdmobManager.adOpenBool(true);

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedInter_Method", "RewardInterAd Shown");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedInter_RewardAdShown", params1);

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewardedInter_ClassAd_Shown", params2);

        // Read before the field is cleared below; in the other order the field would already be
        // null.
        ResponseInfo responseInfo = loadCallback.manager.rewardedInterstitialAd.getResponseInfo();
        Log.d("GoogleAdmobManager", "RewardedInterAd  AdShown : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        loadCallback.manager.rewardedInterstitialAd = null;
    }
}
