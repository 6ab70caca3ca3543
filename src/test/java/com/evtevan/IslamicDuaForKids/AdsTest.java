/*
 * Robolectric tests that launch AppActivity through AppHost and drive its static ad entry points.
 * Each test then checks the GoogleAdmobManager views, the flags in prefs() and how many Firebase
 * Analytics events were logged. settle advances the app until loads and callbacks have run, so
 * asserts before and after it separate what a call does at once from what follows its ad
 * callbacks.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;

public class AdsTest extends AppHost {
    private GoogleAdmobManager ads;

    private void launchAds() {
        launch();
        ads = AppActivity.googleAdmobManager;
    }

    /**
     * Passes the event name with a trailing space to logged, which counts matching lines under the
     * FirebaseAnalytics log tag.
     */
    private static int events(String name) {
        return logged(FirebaseAnalytics.TAG, name + " ");
    }

    /**
     * Reads one rule from the view's RelativeLayout params. RelativeLayout stores TRUE as -1 and 0
     * for an unset verb, so the asserts below compare against -1.
     */
    private static int rule(View view, int verb) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    /**
     * With the default settings the banner sits at the bottom edge and banner_pos_top is stored as
     * false.
     */
    @Test
    public void bannerIsAttachedAtTheConfiguredEdgeAndToggles() {
        launchAds();
        AppActivity.ShowBannerAd();
        settle();
        AdView banner = ads.mAdView;
        assertTrue(banner.isShown());
        assertEquals(-1, rule(banner, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertFalse(prefs().getBoolean("banner_pos_top", true));
        assertEquals(420f / 470f, prefs().getFloat("scaleRate", 0f), 0.0001f);
        // One load event is logged for the single show.
        assertEquals(1, events("AdmobBannerAds_BannerAdsLoad"));

        AppActivity.HideBannerAd();
        assertEquals(View.GONE, banner.getVisibility());
        AppActivity.ShowBannerAd();
        // Showing again reuses the same AdView and only flips its visibility.
        assertSame(banner, ads.mAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void scaleRateFallsBackToOneForATallOrMissingBanner() {
        launchAds();
        AppActivity.ShowBannerAd();
        settle();
        ads.mAdView.setAdSize(new AdSize(320, 200));
        settle();
        assertEquals(1f, prefs().getFloat("scaleRate", 0f), 0f);
        ads.mAdView.setAdSize(new AdSize(320, 0));
        settle();
        assertEquals(1f, prefs().getFloat("scaleRate", 0f), 0f);
    }

    @Test
    public void rectangleIsAddedAfterItsFirstLoadAndHides() {
        launchAds();
        AppActivity.ShowRectBannerAd();
        AdView rect = ads.sAdView;
        // Before settle the rectangle has no parent; it is attached only after its first load
        // completes.
        assertNull(rect.getParent());
        settle();
        assertTrue(rect.isShown());
        // The rectangle is pinned to the top-left corner.
        assertEquals(-1, rule(rect, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(-1, rule(rect, RelativeLayout.ALIGN_PARENT_LEFT));
        AppActivity.HideRectBannerAd();
        assertEquals(View.GONE, rect.getVisibility());
    }

    @Test
    public void collapsibleBannerAsksForTheExtraAndIsRebuiltAfterHide() {
        launchAds();
        AppActivity.ShowCollapsiveBannerAd();
        settle();
        AdView first = ads.collapseAdView;
        assertTrue(first.isShown());
        // The first AdView log line ends with the request extras, which must carry collapsible set
        // to bottom.
        assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.endsWith("admob extras Bundle[{collapsible=bottom}]"));

        AppActivity.HideCollapsiveBannerAd();
        // Unlike the other banners, hiding drops the collapsible reference, so the next show must
        // build a new AdView.
        assertNull(ads.collapseAdView);
        assertEquals(View.GONE, first.getVisibility());
        AppActivity.ShowCollapsiveBannerAd();
        settle();
        assertNotSame(first, ads.collapseAdView);
        assertTrue(ads.collapseAdView.isShown());
    }

    @Test
    public void collapsibleBannerThatFailsToLoadIsLogged() {
        launchAds();
        AppActivity.ShowCollapsiveBannerAd();
        // The listener is read by reflection from the AdView's adListener field, so a failure can
        // be delivered by hand.
        AdListener listener = ReflectionHelpers.getField(ads.collapseAdView, "adListener");
        listener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(1, events("AdmobCollapseBannerAds_AdsFailed"));
    }

    @Test
    public void staticAdHidesAllFourAndBringsBackTheLastKind() {
        launchAds();
        AppActivity.ShowBannerAd();
        AppActivity.ShowCollapsiveBannerAd();
        AppActivity.ShowNativeAds();
        AppActivity.ShowRectBannerAd();
        settle();
        // HideStaticAd covers all four kinds: both banners go out of view, the collapsible
        // reference is cleared and nativeads becomes false.
        AppActivity.HideStaticAd();
        settle();
        assertEquals(View.GONE, ads.mAdView.getVisibility());
        assertEquals(View.GONE, ads.sAdView.getVisibility());
        assertNull(ads.collapseAdView);
        assertFalse(prefs().getBoolean("nativeads", true));

        // Only the rectangle, the kind shown last, comes back; the standard banner stays hidden.
        AppActivity.ShowStaticAd();
        assertEquals(View.VISIBLE, ads.sAdView.getVisibility());
        assertEquals(View.GONE, ads.mAdView.getVisibility());
    }

    @Test
    public void interstitialShowsTheCachedAdAndCachesTheNextOnDismiss() {
        launchAds();
        AppActivity.showInterstitial();
        // Running a single main-looper task shows the ad without letting its dismissal run, so the
        // on-screen state can be checked.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, events("Admob_InterstitialEvent_AdShown"));
        assertTrue(prefs().getBoolean("adOpenBool", false));
        // While the ad is on screen the loaded flag stays true, so no second request goes out.
        assertTrue(GoogleAdmobManager.isInterstitialLoaded);
        ads.CacheAdMobInterstitial(activity);
        // The one request counted is the one made at launch.
        assertEquals(1, events("Admob_InterstitialEvent_FullAdsRequest"));

        // Settling lets the dismissal run: adOpenBool returns to false and a second request caches
        // the next ad.
        settle();
        assertFalse(prefs().getBoolean("adOpenBool", true));
        assertEquals(2, events("Admob_InterstitialEvent_FullAdsRequest"));
        assertTrue(ads.isInterstitialLoaded());
    }

    @Test
    public void interstitialThrottleHoldsFortyFiveSeconds() {
        launchAds();
        assertTrue(AppActivity.isInterstitialReady());
        assertTrue(AppActivity.isInterstitialReady());
        AppActivity.showInterstitial();
        settle();
        assertEquals(1, events("Admob_InterstitialEvent_AdShown"));
        assertFalse(AppActivity.isInterstitialReady());
        AppActivity.showInterstitial();
        settle();
        // A show inside the window is skipped, so the shown count stays at 1.
        assertEquals(1, events("Admob_InterstitialEvent_AdShown"));

        // Moving savedTime 44.9 seconds back is still inside the window. At 45 seconds back it has
        // passed, so the limit is reached at 45 seconds rather than after it.
        AppActivity.savedTime = new Date(System.currentTimeMillis() - 44_900);
        assertFalse(AppActivity.isInterstitialReady());
        AppActivity.savedTime = new Date(System.currentTimeMillis() - 45_000);
        assertTrue(AppActivity.isInterstitialReady());
        AppActivity.showInterstitial();
        settle();
        assertEquals(2, events("Admob_InterstitialEvent_AdShown"));
    }

    @Test
    public void failedLoadsClearTheFlagsSoTheNextCallRequestsAgain() {
        launchAds();
        // Calling the load callback's failure by hand clears the loaded flag. The next cache call
        // then issues a second request, which succeeds once settled.
        new InterstitialLoadCallback(ads, activity).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertFalse(ads.isInterstitialLoaded());
        ads.CacheAdMobInterstitial(activity);
        settle();
        assertEquals(2, events("Admob_InterstitialEvent_FullAdsRequest"));
        assertTrue(ads.isInterstitialLoaded());

        // After a failed rewarded load, ShowRewardedVideo grants no reward, so AllowApplovin stays
        // false, but it does request a new ad.
        new RewardedVideoLoadCallback(ads, activity).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        AppActivity.ShowRewardedVideo();
        settle();
        assertFalse(prefs().getBoolean("AllowApplovin", false));
        assertEquals(2, events("Admob_RewardedVideoEvent_RewardAdRequest"));
        assertTrue(ads.isRewardedVideoAdLoaded());
    }

    @Test
    public void rewardedVideoRewardSetsAllowApplovinAndCachesTheNext() {
        launchAds();
        // Settling plays the video through to its reward and close, then the next ad is requested.
        AppActivity.ShowRewardedVideo();
        settle();
        assertTrue(prefs().getBoolean("AllowApplovin", false));
        assertEquals(1, events("Admob_RewardedVideoEvent_RewardAdClosed"));
        assertEquals(2, events("Admob_RewardedVideoEvent_RewardAdRequest"));
        assertTrue(ads.isRewardedVideoAdLoaded());
    }

    @Test
    public void rewardedInterstitialRewardIsStoredAndTheNextCached() {
        launchAds();
        // The reward is stored under RewardedInterstitialEarned before the close event and the
        // next request.
        AppActivity.ShowRewardedInterstitial();
        settle();
        assertTrue(prefs().getBoolean("RewardedInterstitialEarned", false));
        assertEquals(1, events("Admob_RewardedInter_AdClosed"));
        assertEquals(2, events("Admob_RewardedInter_AdRequest"));
        assertTrue(ads.isRewardedInterstitialAdLoaded());
    }

    @Test
    public void pollerShowsOneBannerByTheFlags() {
        launchAds();
        AppActivity.ShowBannerAd();
        AppActivity.ShowRectBannerAd();
        settle();
        // Starts the poller. Each pass of the loop clears all three flags, sets at most one, lets
        // 100 ms of main-looper time run, then checks which banner was left visible.
        ads.SetUpThreadForAdsCheck();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // null means all flags are false, which leaves only the standard banner visible. rectads
        // shows only the rectangle; nativeads and isOpenAdOpen hide both banners.
        for (String flag : new String[]{null, "rectads", "nativeads", "isOpenAdOpen"}) {
            // commit writes synchronously, so the flags are in place before the looper advances.
            prefs().edit().putBoolean("rectads", false).putBoolean("nativeads", false).putBoolean("isOpenAdOpen", false).commit();
            if (flag != null) prefs().edit().putBoolean(flag, true).commit();
            main.idleFor(Duration.ofMillis(100));
            // The flag is passed as the assertion message, so a failure names its case.
            assertEquals(flag, flag == null ? View.VISIBLE : View.GONE, ads.mAdView.getVisibility());
            assertEquals(flag, "rectads".equals(flag) ? View.VISIBLE : View.GONE, ads.sAdView.getVisibility());
        }
    }
}
