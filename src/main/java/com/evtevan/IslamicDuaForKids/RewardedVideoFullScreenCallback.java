/*
 * Handles the display lifecycle of the rewarded ad held in GoogleAdmobManager.mRewardedVideoAd.
 * Showing sets adOpenBool true, logs events and clears the static field. Dismissal sets adOpenBool
 * false and requests the next ad through the manager and activity kept by the
 * RewardedVideoLoadCallback that created this object. The reward itself is handled by the listener
 * passed to show in ShowRewardedVideo, not here.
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

class RewardedVideoFullScreenCallback extends FullScreenContentCallback {

    final RewardedVideoLoadCallback loadCallback;

    RewardedVideoFullScreenCallback(RewardedVideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("GoogleAdmobManager", "Ad was dismissed.");
        GoogleAdmobManager.adOpenBool(false);

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedVideo_Method", "RewardAd Closed");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdClosed", params1);

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_Closed", params2);

        // Requests the replacement with the same activity that requested the dismissed ad.
        loadCallback.manager.cacheRewardedVideoAd(loadCallback.activity);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Only logs; mRewardedVideoAd and adOpenBool are left as they were.
        Log.d("GoogleAdmobManager", "Ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("GoogleAdmobManager", "Ad was shown.");
        GoogleAdmobManager.adOpenBool(true);

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedVideo_Method", "RewardAd Shown");
        GoogleAdmobManager.firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdShown", params1);

        String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
        Bundle params2 = new Bundle();
        params2.putString("ClassName", class_name);
        GoogleAdmobManager.firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_Shown", params2);

        // Read before the field is cleared below; in the other order the static field would
        // already be null.
        ResponseInfo responseInfo = GoogleAdmobManager.mRewardedVideoAd.getResponseInfo();
        Log.d("GoogleAdmobManager", "RewardedAd  AdShown : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

        GoogleAdmobManager.mRewardedVideoAd = null;
    }
}
