/*
 * Wraps the Google Mobile Ads SDK for a Cocos2d-x activity. The constructor sets the global
 * request configuration and initializes the SDK on a background thread; once that finishes, it
 * preloads the interstitial, plus the rewarded and rewarded-interstitial ads when their resource
 * flags allow, on the UI thread. Full-screen ads sit in fields that the separate load callbacks
 * fill. The full-screen callbacks clear those fields once the ad shows and request a replacement
 * on dismissal, so each show uses up one loaded ad. Banner, medium-rectangle and collapsible
 * banner views are built by the public show methods on first use and afterwards only toggled.
 * State is shared through the Cocos2dxPrefsFile preferences and through Firebase Analytics events.
 * In test mode the show and cache methods skip their ad requests, and the rewarded shows grant
 * their flag at once.
 */
package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * One instance is built per AppActivity, but several fields are static, so a second instance would
 * share the loaded interstitial, the rewarded ad and the analytics handle with the first.
 */
public class GoogleAdmobManager {
    /**
     * Every static configuration field here is read from app resources when the class is first
     * initialized. Cocos2dxActivity.getContext() must therefore already return a context at that
     * moment, and the values stay fixed for the life of the process.
     */
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
    private static final String LOG_TAG = "GoogleAdmobManager";
    private static final String AD_UNIT_ID_BANNER_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobBannerID);
    private static final String AD_UNIT_ID_RECT_BANNER_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobRectID);
    private static final String AD_UNIT_ID_INTERSTITIAL_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobInterstitialID);
    private static final String AD_UNIT_ID_REWARD_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobRewardID);
    private static final String AD_UNIT_ID_COLLAPSE_BANNER_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobCollapseBannerID);
    private static final String AD_UNIT_ID_REWARDED_INTERSTITIAL_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobRewardedInterstitialID);
    /**
     * isFamilyTag and isAgeOfConsent are raw integer tags passed straight to the SDK's
     * child-directed and under-age-of-consent settings in the constructor. ageTag is the max ad
     * content rating string.
     */
    private static final int isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
    private static final int isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
    private static final String ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);

    private static final boolean iskids = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.iskids);
    private static final boolean isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
    private static final boolean isRewardedInterstitial = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedInterstitialAds);
    /**
     * True anchors the banner and the collapsible banner to the top of the screen, false to the
     * bottom. The choice is also written to prefs as banner_pos_top whenever either view is built.
     */
    private static final boolean BannerPosition = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
    /**
     * Only compared against 2 in showRECTBannerAD, to pick where the rectangle is anchored.
     */
    private static final int AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    private final AppActivity ClassActivity;
    /**
     * Selects an anchored adaptive size for the main banner instead of SMART_BANNER. The
     * collapsible banner uses the adaptive size regardless of this flag.
     */
    private final boolean isAdaptiveBanner = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isAdaptiveBanner);
    private final boolean AdaptiveBannerHalfScale = false;
    /**
     * Static so the load and full-screen callback classes can log through it. It is set in the
     * constructor, which runs before any request that could trigger those callbacks.
     */
    static FirebaseAnalytics firebaseAnalytics;
    /**
     * The single loaded interstitial, shared with InterstitialLoadCallback and
     * InterstitialFullScreenCallback. It is set on load and cleared once the ad shows or fails to
     * show.
     */
    static com.google.android.gms.ads.interstitial.InterstitialAd interstitial;
    /**
     * Guard checked by CacheAdMobInterstitial. It becomes true only on a successful load, so calls
     * made while a request is still pending each send another request. It stays true after the ad
     * is shown until dismissal, failure to show, or showInterstitial finding no ad.
     */
    static boolean isInterstitialLoaded = false;
    /**
     * mAdView, collapseAdView and sAdView are built by showBannerAD, showCollapsibleBannerAD and
     * showRECTBannerAD. Null means not built yet, which the public show methods use to choose
     * between building a view and un-hiding it.
     */
    public AdView mAdView;
    public AdView collapseAdView;
    public AdView sAdView;
    /**
     * Static rewarded ad. RewardedVideoLoadCallback fills it and RewardedVideoFullScreenCallback
     * clears it once it is shown.
     */
    static RewardedAd mRewardedVideoAd;
    /**
     * Unlike the other full-screen ads this one is held per instance; the rewarded-interstitial
     * callbacks reach it through their manager reference.
     */
    RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Each params field is used twice. It first holds the ad view's anchor rule inside its
     * wrapper, then is replaced by full-width params for adding the wrapper to the activity.
     */
    RelativeLayout.LayoutParams params;
    RelativeLayout.LayoutParams paramsRect;
    RelativeLayout.LayoutParams paramsCollapse;
    RelativeLayout layout;
    /**
     * screenHeight is the display height in pixels, captured once for the banner scale
     * calculation. adsShown is only ever reset to 0 here, by the banner and collapsible banner
     * load callbacks.
     */
    int screenHeight, adsShown;

    /**
     * Returns before any ad is cached: loading starts only after SDK initialization completes on
     * the background thread started below.
     */
    public GoogleAdmobManager(AppActivity activity) {
        ClassActivity = activity;

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Display size in pixels is taken once, so a rotation after construction does not change
        // screenHeight.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        // Devices with these IDs receive test ads from the SDK instead of live ones.
        List<String> testDeviceIds = Arrays.asList("942456E37E0AD922AF3748346C4E75BE", "AB8F0EE0AD1C418071069F99D9B210FA", "1677C08427F26F35F13D6A0B9F0165F7");
        int IsCoppa = isFamilyTag;
        String AGE = ageTag;
        int AOC = isAgeOfConsent;
        Log.d("AdsConfigAdmobRequest", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);
        // The builder starts from the current global configuration, so settings already present
        // are kept and only these four fields change.
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration()
                        .toBuilder()
                        .setTagForChildDirectedTreatment(IsCoppa)
                        .setMaxAdContentRating(AGE)
                        .setTagForUnderAgeOfConsent(AOC)
                        .setTestDeviceIds(testDeviceIds)
                        .build();
        // Applied globally before initialize, so every request made afterwards by this class
        // carries the child-directed, rating and consent tags.
        MobileAds.setRequestConfiguration(configuration);

        // Read back from the SDK so the log shows the values actually in effect rather than the
        // resource values.
        IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();
        Log.d("AdsConfigAdmobUpdated", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        // Initialization runs off the UI thread. Its completion listener posts cacheAds back to
        // the UI thread, so the first load requests go out only after initialization and from the
        // main thread.
        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(
                            ClassActivity,
                            initializationStatus -> {
                                // Logs each mediation adapter's description and latency; this only
                                // reports and does not change what is cached.
                                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                for (String adapterClass : statusMap.keySet()) {
                                    AdapterStatus status = statusMap.get(adapterClass);
                                    Log.d(
                                            LOG_TAG,
                                            String.format(
                                                    "Adapter name: %s, Description: %s, Latency: %d",
                                                    adapterClass, status.getDescription(), status.getLatency()));
                                }
                                Log.d(LOG_TAG, "Google SDK init Success");
                                ClassActivity.runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                cacheAds(ClassActivity);
                                            }
                                        });
                            });
                })
                .start();
    }

    /**
     * Records under adOpenBool whether a full-screen ad is on screen. All three full-screen
     * callbacks set it true when their ad shows and false when it is dismissed.
     */
    public static void adOpenBool(boolean isOpen) {
        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Remove and put share one editor, so the put decides the stored value. apply writes to
        // disk asynchronously but updates the in-memory preferences at once.
        editor.remove("adOpenBool");
        editor.putBoolean("adOpenBool", isOpen);
        editor.apply();
    }

    /**
     * Asks the SDK for an anchored adaptive banner size whose width is the full screen width in
     * dp, for the current orientation.
     */
    private AdSize getAdSize(AppActivity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getMetrics supplies the width in pixels and the density, the pixels-per-dp factor used
        // below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are converted to dp and truncated by the int cast: 1080 px at density 2.75 gives
        // 392.7, so adWidth is 392.
        int adWidth = (int) (widthPixels / density);

        Log.d("Ads Scale", "outMetrics" + outMetrics.widthPixels + "outMetrics" + outMetrics.heightPixels + "density" + outMetrics.density + "== adwidth" + adWidth);

        AdSize adSize;
        // Get adaptive ad size and return for setting on the ad view.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Cocos2dxActivity.getContext(), adWidth);

        return adSize;
    }


    /**
     * Sizes the existing mAdView adaptively and starts a load. mAdView must already exist, and
     * this path does not check isTestMode.
     */
    private void loadBanner(AppActivity activity) {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize(activity);
        // Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Starts an interstitial load unless test mode is on or isInterstitialLoaded is set. The
     * result arrives in InterstitialLoadCallback, which stores the ad in the static interstitial
     * field.
     */
    public void CacheAdMobInterstitial(final AppActivity activity) {
        if (isTestMode) return;

        if (!isInterstitialLoaded) {

            int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
            String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
            int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();
            Log.d("AdsConfigCacheInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

            String adUnitId = AD_UNIT_ID_INTERSTITIAL_ID;
            Log.e("Interstitial Cache", "Interstitial Cache");

            // The request event is logged only when a request is actually sent, not on calls
            // skipped by the guard.
            Bundle params1 = new Bundle();
            params1.putString("Admob_Interstitial_Method", "FullAdsRequest");
            firebaseAnalytics.logEvent("Admob_InterstitialEvent_FullAdsRequest", params1);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The callback keeps this manager and activity so the full-screen callback can request
            // the next ad with the same activity after dismissal.
            InterstitialAd.load(activity, adUnitId, adRequest,
                    new InterstitialLoadCallback(GoogleAdmobManager.this, activity));
        }
    }

    /**
     * Polls Cocos2dxPrefsFile every 100 ms and sets banner and rectangle visibility from three
     * flags. The no-argument Handler binds to the calling thread's Looper, so this must be called
     * on a thread that has one, such as the UI thread.
     */
    public void SetUpThreadForAdsCheck() {
        new Thread().run();
        final Handler handler = new Handler();
        // Precedence: isOpenAdOpen or nativeads hides both views; otherwise rectads shows only the
        // rectangle; otherwise only the banner shows. For example, isOpenAdOpen false, nativeads
        // false and rectads true leave mAdView GONE and sAdView VISIBLE.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean rectads = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("rectads", false);
                Boolean isOpenAdOpen = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("isOpenAdOpen", false);

                Boolean nativeads = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getBoolean("nativeads", false);

                // mAdView and sAdView are used without null checks, so both views must be built
                // before the first tick, 100 ms after this call.
                if (isOpenAdOpen || nativeads) {
                    mAdView.setVisibility(View.GONE);
                    sAdView.setVisibility(View.GONE);
                    // Every branch reposts the runnable, so polling never stops while the looper
                    // runs. Any call to the hide or show methods is overridden by prefs at the
                    // next tick.
                    handler.postDelayed(this, 100);
                } else if (rectads) {
                    mAdView.setVisibility(View.GONE);
                    sAdView.setVisibility(View.VISIBLE);
                    handler.postDelayed(this, 100);
                } else {
                    mAdView.setVisibility(View.VISIBLE);
                    sAdView.setVisibility(View.GONE);
                    handler.postDelayed(this, 100);
                }

            }
        }, 100);
    }

    /**
     * On the UI thread, shows the held rewarded interstitial or, if none is held, starts a load
     * and shows nothing, so the caller must try again later. The reward reaches the game only
     * through the RewardedInterstitialEarned pref.
     */
    public void ShowRewardedInterstitial(final AppActivity activity) {

        if (!isTestMode) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Null means the ad was never loaded, failed to load, was already
                            // shown or failed to show; each of these leads to a fresh request
                            // here.
                            if (rewardedInterstitialAd != null) {
                                Log.d("rewardedInterAd Ad Load", "rewardedInterAd ad loaded Successfully");

                                Bundle params1 = new Bundle();
                                params1.putString("Admob_RewardedInter_Method", "RewardedInter onAdOpened");
                                firebaseAnalytics.logEvent("Admob_RewardedInterEvt_AdOpened", params1);

                                // These reads only feed the log below.
                                int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
                                String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
                                int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

                                Log.d("AdsConfigShowRewardedInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

                                // Showing fires RewardedInterstitialFullScreenCallback, which
                                // clears the field on show and reloads on dismissal. The listener
                                // below runs only when the user earns the reward.
                                rewardedInterstitialAd.show(
                                        activity,
                                        new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                // Handle the reward.
                                                Log.d("TAG", "The user earned the reward.");
                                                // commit writes synchronously, so the flag is on
                                                // disk before the listener returns. This class only
                                                // ever sets the flag to true.
                                                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPref.edit();

                                                editor.putBoolean("RewardedInterstitialEarned", true);
                                                editor.commit();

                                                Bundle params = new Bundle();
                                                params.putString("Admob_RewardedInter_Method", "RewardedInter Earned");
                                                firebaseAnalytics.logEvent("Admob_RewardedInter_RewardEarned", params);

                                                // CLASSNAME falls back to APPDELEGATE when no value
                                                // is stored; it is attached to the event as
                                                // ClassName.
                                                String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
                                                Bundle params2 = new Bundle();
                                                params2.putString("ClassName", class_name);
                                                firebaseAnalytics.logEvent("AdmobRewardedInter_ClassAd_Earned", params2);

                                                int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
                                                String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
                                                int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

                                                Log.d("AdsConfigRewardedInterEarned", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);
                                            }
                                        });
                            } else
                                cacheRewardedInterstitialAd(activity);
                        }
                    });
        } else {
            // Test mode grants the reward flag immediately without any ad being loaded or shown.
            SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putBoolean("RewardedInterstitialEarned", true);
            editor.commit();
        }

    }

    /**
     * Same flow as ShowRewardedInterstitial for the static rewarded ad, except that the reward is
     * recorded as AllowApplovin.
     */
    public void ShowRewardedVideo(final AppActivity activity) {

        if (!isTestMode) {

            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Null until RewardedVideoLoadCallback stores a loaded ad, and null
                            // again after the ad is shown or a load fails.
                            if (mRewardedVideoAd != null) {
                                Log.d("Video Ad Load", "Video ad loaded Successfully");

                                Bundle params1 = new Bundle();
                                params1.putString("Admob_RewardedVideo_Method", "Reward onAdOpened");
                                firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdOpened", params1);

                                int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
                                String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
                                int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

                                Log.d("AdsConfigShowReward", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

                                mRewardedVideoAd.show(
                                        activity,
                                        new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                // Handle the reward.
                                                Log.d("TAG", "The user earned the reward.");
                                                // The reward is surfaced only as AllowApplovin =
                                                // true in Cocos2dxPrefsFile. It is written with
                                                // commit, so the write is finished before the
                                                // callback returns.
                                                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPref.edit();

                                                editor.putBoolean("AllowApplovin", true);
                                                editor.commit();

                                                Bundle params = new Bundle();
                                                params.putString("Admob_RewardedVideo_Method", "Reward Earned");
                                                firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardEarned", params);

                                                String class_name = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("CLASSNAME", "APPDELEGATE");
                                                Bundle params2 = new Bundle();
                                                params2.putString("ClassName", class_name);
                                                firebaseAnalytics.logEvent("AdmobRewarded_ClassAd_RewardEarned", params2);

                                                int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
                                                String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
                                                int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();

                                                Log.d("AdsConfigRewardEarned", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

                                            }
                                        });
                            } else {
                                cacheRewardedVideoAd(activity);
                            }
                        }
                    });

        } else {

            // Test mode sets AllowApplovin immediately with no ad involved.
            SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putBoolean("AllowApplovin", true);
            editor.commit();
        }
    }

    /**
     * The interstitial is always requested; the rewarded types are requested only when their
     * resource flags are on. Each cache method returns at once in test mode.
     */
    public void cacheAds(AppActivity activity) {
        CacheAdMobInterstitial(activity);

        if (isRewardedAds)
            cacheRewardedVideoAd(activity);

        if (isRewardedInterstitial)
            cacheRewardedInterstitialAd(activity);
    }

    /**
     * Sends a new request on every call because there is no loaded check. A later successful load
     * replaces any ad already held in the field.
     */
    public void cacheRewardedInterstitialAd(final AppActivity activity) {
        if (isTestMode) return;

        String adUnitId = AD_UNIT_ID_REWARDED_INTERSTITIAL_ID;
        Log.d("AdmobRewardedInterID", ("AdmobRewardedInterID" + adUnitId));

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();
        Log.d("AdsConfigCacheRewardedInter", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedInter_Method", "RewardedInterAd Request");
        firebaseAnalytics.logEvent("Admob_RewardedInter_AdRequest", params1);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback keeps this manager, so the loaded ad lands in this instance's
        // rewardedInterstitialAd field.
        RewardedInterstitialAd.load(activity, adUnitId, adRequest,
                new RewardedInterstitialLoadCallback(GoogleAdmobManager.this, activity));
    }

    /**
     * Sends a new request on every call. RewardedVideoLoadCallback stores the result in the static
     * field, replacing any ad already held.
     */
    public void cacheRewardedVideoAd(final AppActivity activity) {
        if (isTestMode) return;

        String adUnitId = AD_UNIT_ID_REWARD_ID;  // Ad reward id
        Log.d("AdmobRewardID", ("AdmobRewardID" + adUnitId));

        int IsCoppa = MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment();
        String AGE = MobileAds.getRequestConfiguration().getMaxAdContentRating();
        int AOC = MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent();
        Log.d("AdsConfigCacheReward", "  IsCoppa  " + IsCoppa + "  AGE Tag  " + AGE + "  AgeOfConsent  " + AOC);

        AdRequest adRequest = new AdRequest.Builder().build();

        Bundle params1 = new Bundle();
        params1.putString("Admob_RewardedVideo_Method", "RewardAd Request");
        firebaseAnalytics.logEvent("Admob_RewardedVideoEvent_RewardAdRequest", params1);

        RewardedAd.load(activity, adUnitId, adRequest,
                new RewardedVideoLoadCallback(GoogleAdmobManager.this, activity));
    }

    /**
     * Only hides the view. It stays attached and showBannerAd makes it visible again without a new
     * request.
     */
    public void hideBannerAd() {
        if (mAdView == null) return;
        mAdView.setVisibility(View.GONE);
    }

    /**
     * Unlike the other hide methods, this destroys the view, removes its container from the
     * activity and clears the field. The next showCollapsibleBannerAD therefore builds a new view
     * and sends a new request.
     */
    public void hideCollapsibleBannerAd() {
        if (collapseAdView != null) {
            collapseAdView.setVisibility(View.GONE);
            // The view's parent is the RelativeLayout wrapper built in showCollapsibleBannerAD,
            // whose parent is the activity's content container. Removing the wrapper takes the
            // banner off screen before destroy releases the view.
            View container = (View) collapseAdView.getParent();
            ((ViewGroup) container.getParent()).removeView(container);
            collapseAdView.destroy();
            collapseAdView = null;
        }
    }

    /**
     * Only hides; showRECTBannerAd makes the same view visible again without a new request.
     */
    public void hideRECTBannerAd() {
        if (sAdView == null) return;
        sAdView.setVisibility(View.GONE);
    }

    /**
     * Checks the ad object, not isInterstitialLoaded. The two differ between the moment an ad
     * shows, which clears the object, and its dismissal, which clears the flag.
     */
    public boolean isInterstitialLoaded() {
        return interstitial != null;
    }

    public boolean isRewardedInterstitialAdLoaded() {
        return rewardedInterstitialAd != null;
    }

    public boolean isRewardedVideoAdLoaded() {
        return mRewardedVideoAd != null;
    }

    /**
     * Builds a new banner AdView and wraps it in a full-width RelativeLayout anchored to the top
     * or bottom. The wrapper is added to the activity straight away, before any ad has loaded.
     * Each call builds and attaches another view; showBannerAd calls it only while mAdView is
     * null.
     */
    void showBannerAD(AppActivity activity) {
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(AD_UNIT_ID_BANNER_ID);

        // The adaptive size follows the screen width in dp from getAdSize; SMART_BANNER is used
        // when the resource flag is off.
        if (isAdaptiveBanner) {
            AdSize adSize = getAdSize(activity);
            mAdView.setAdSize(adSize);
        } else
            mAdView.setAdSize(AdSize.SMART_BANNER);

        layout = new RelativeLayout(activity);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final boolean bannerPos = BannerPosition;
        // Both branches centre horizontally; only the vertical anchor differs.
        if (bannerPos) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // In test mode the view is still attached but never requested, so it stays empty.
        if (!isTestMode) {

            Bundle params1 = new Bundle();
            params1.putString("AdmobBanner_Method", "AdmobBannerAdsRequest");
            firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsRequest", params1);
            mAdView.loadAd(adRequest);
        }

        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("banner_pos_top", bannerPos);
        editor.apply();

        // The wrapper is new, so the banner is added with its WRAP_CONTENT params carrying the
        // anchor rule. params is then replaced with MATCH_PARENT width for the wrapper itself, so
        // the horizontal centring spans the full screen.
        if (layout.getChildCount() == 0) {
            layout.addView(mAdView, params);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            activity.addContentView(layout, params);
        }
        layout.invalidate();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                Bundle params1 = new Bundle();
                params1.putString("Banner_Errorcode", String.valueOf(adError.getCode()));
                params1.putString("AdmobBanner_Method", "AdmobBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsFailed", params1);

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {

                Bundle params1 = new Bundle();
                params1.putString("AdmobBanner_Method", "AdmobBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsLoad", params1);

                // Runs on each successful load, including automatic refreshes: it resets adsShown
                // to 0 and writes InhouseAds false to the prefs.
                adsShown = 0;

                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("InhouseAds", false);
                editor.apply();

                ResponseInfo responseInfo = mAdView.getResponseInfo();
                Log.d(LOG_TAG, "Banner Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());
                super.onAdLoaded();
            }
        });

        // Fires on every layout pass of the view tree, not just once, so scaleRate in the prefs is
        // rewritten whenever layout runs.
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bannerHeight = mAdView.getHeight();

                // scaleRate is the share of the screen height left after the banner. For
                // screenHeight 1920 and bannerHeight 168 it is 1752 / 1920 = 0.9125; a height of 0
                // gives exactly 1.
                float scaleRate;
                if (isAdaptiveBanner)
                    scaleRate = (float) (screenHeight - bannerHeight) / screenHeight;
                else
                    scaleRate = (float) (screenHeight - bannerHeight) / screenHeight;

                // Results above 1, at or below 0, or at or below 0.7 (banner taller than 30% of
                // the screen) are replaced by 1. For example, bannerHeight 600 on 1920 gives
                // 0.6875, which becomes 1.
                if (scaleRate > 1f || scaleRate <= 0f)
                    scaleRate = 1f;
                else if (scaleRate <= 0.7)
                    scaleRate = 1f;

                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putFloat("scaleRate", scaleRate);
                editor.apply();

                Log.e("Height : ", String.valueOf(bannerHeight));
                Log.e("Scale : ", String.valueOf(scaleRate));
            }
        });
    }

    /**
     * Builds the banner on first use; afterwards it only un-hides the existing view, without a new
     * request.
     */
    public void showBannerAd() {
        if (mAdView == null) {
            showBannerAD(ClassActivity);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built like showBannerAD, with three differences: it always uses the adaptive size, the
     * request carries the collapsible extra, and the wrapper is a local layout rather than the
     * layout field. hideCollapsibleBannerAd finds that wrapper through the view's parent.
     */
    void showCollapsibleBannerAD(AppActivity activity) {
        collapseAdView = new AdView(activity);
        collapseAdView.setAdUnitId(AD_UNIT_ID_COLLAPSE_BANNER_ID);
        AdSize adSize = getAdSize(activity);
        collapseAdView.setAdSize(adSize);

        RelativeLayout layout = new RelativeLayout(activity);
        paramsCollapse = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        final boolean bannerPos = BannerPosition;
        if (bannerPos) {
            paramsCollapse.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            paramsCollapse.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        Bundle extras = new Bundle();
        // The collapsible network extra asks the AdMob adapter for a collapsible banner. Its value
        // is fixed at bottom and does not follow BannerPosition.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        if (!isTestMode) {
            // Logs the same BannerAdsRequest event as the main banner, so the two kinds of request
            // are counted together.
            Bundle params1 = new Bundle();
            params1.putString("AdmobBanner_Method", "AdmobBannerAdsRequest");
            firebaseAnalytics.logEvent("AdmobBannerAds_BannerAdsRequest", params1);

            collapseAdView.loadAd(adRequest);
        }

        SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("banner_pos_top", bannerPos);
        editor.apply();

        if (layout.getChildCount() == 0) {
            layout.addView(collapseAdView, paramsCollapse);
            paramsCollapse = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            activity.addContentView(layout, paramsCollapse);
        }
        layout.invalidate();

        collapseAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                ResponseInfo responseInfo = collapseAdView.getResponseInfo();
                Log.d(LOG_TAG, "Collapse Banner Open : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                Bundle params1 = new Bundle();
                params1.putString("Banner_Errorcode", String.valueOf(adError.getCode()));
                params1.putString("AdmobCollapseBanner_Method", "AdmobCollapseBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobCollapseBannerAds_AdsFailed", params1);

                ResponseInfo responseInfo = collapseAdView.getResponseInfo();
                Log.d(LOG_TAG, "Collapse Banner Fail : adapter class name: " + (responseInfo == null ? null : responseInfo.getMediationAdapterClassName()));
            }

            @Override
            public void onAdClicked() {
                ResponseInfo responseInfo = collapseAdView.getResponseInfo();
                Log.d(LOG_TAG, "Collapse Banner Click : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

            }

            @Override
            public void onAdClosed() {
                ResponseInfo responseInfo = collapseAdView.getResponseInfo();
                Log.d(LOG_TAG, "Collapse Banner close : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());

            }

            @Override
            public void onAdLoaded() {

                Bundle params1 = new Bundle();
                params1.putString("AdmobCollapseBanner_Method", "AdmobCollapseBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobCollapseBannerAds_AdsLoad", params1);

                // As with the main banner, each load resets adsShown and writes InhouseAds false.
                adsShown = 0;

                SharedPreferences sharedPref = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("InhouseAds", false);
                editor.apply();

                ResponseInfo responseInfo = collapseAdView.getResponseInfo();
                Log.d(LOG_TAG, "Collapse Banner Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());
                super.onAdLoaded();
            }
        });
    }


    /**
     * Does nothing in test mode. Otherwise, on the UI thread, it shows the held interstitial; if
     * none is held, it requests one and shows nothing this time.
     */
    public void showInterstitial(final AppActivity activity) {
        if (isTestMode) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {

                        Log.e("Shoowwww", "Shoowwww");
                        if (interstitial != null) {
                            Log.e(" GoogleFullAds", " GoogleFullAds");
                            interstitial.show(activity);
                        } else {
                            Log.e(" noads", " noads");
                            // The flag can still be true after an ad was shown and before it was
                            // dismissed. Resetting it keeps CacheAdMobInterstitial's guard from
                            // skipping the request.
                            isInterstitialLoaded = false;
                            CacheAdMobInterstitial(activity);
                        }
                    }
                });
    }

    /**
     * Builds and requests a medium rectangle, but attaches its wrapper to the activity only from
     * onAdLoaded. Nothing reaches the screen until a load succeeds, and nothing is attached in
     * test mode.
     */
    void showRECTBannerAD(AppActivity activity) {
        sAdView = new AdView(activity);
        sAdView.setAdUnitId(AD_UNIT_ID_RECT_BANNER_ID);
        // MEDIUM_RECTANGLE is a fixed 300x250 dp size, independent of the screen width.
        sAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        final RelativeLayout rectLayout = new RelativeLayout(activity);

        paramsRect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // AppOrientation 2 anchors the rectangle to the top-left corner. Any other value anchors
        // it to the top and centres it through the wrapper's gravity.
        if (AppOrientation == 2) {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rectLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }


        AdRequest adRequest = new AdRequest.Builder().build();
        if (!isTestMode) {

            sAdView.loadAd(adRequest);
        }


        sAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

                Bundle params1 = new Bundle();
                params1.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsLoad");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsLoad", params1);

                super.onAdLoaded();

                // onAdLoaded fires again on each refresh. The child count check attaches the
                // wrapper on the first load only and reuses it afterwards.
                if (rectLayout.getChildCount() == 0) {
                    rectLayout.addView(sAdView, paramsRect);
                    // After the first attach, paramsRect holds the wrapper's full-width params;
                    // the check above keeps them from being passed to addView again.
                    paramsRect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    activity.addContentView(rectLayout, paramsRect);
                }
                rectLayout.invalidate();

                ResponseInfo responseInfo = sAdView.getResponseInfo();
                Log.d(LOG_TAG, "RectBanner Loaded : adapter class name: " + Objects.requireNonNull(responseInfo).getMediationAdapterClassName());
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                Bundle params1 = new Bundle();
                params1.putString("AdmobRectBanner_Errorcode", String.valueOf(adError.getCode()));
                params1.putString("AdmobRectBanner_Method", "AdmobRectBannerAdsFailed");
                firebaseAnalytics.logEvent("AdmobRectBannerAds_RectBannerAdsFailed", params1);

            }

            @Override
            public void onAdClicked() {
            }
        });
    }


    /**
     * Builds the rectangle on first call; later calls only make it visible. While
     * SetUpThreadForAdsCheck is polling, that lasts until the next tick unless rectads is set.
     */
    public void showRECTBannerAd() {

        if (sAdView == null) {
            showRECTBannerAD(ClassActivity);
        } else {
            sAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * collapseAdView is null both before the first show and after hideCollapsibleBannerAd has
     * destroyed it; either way a new view and request are made.
     */
    public void showCollapsibleBannerAD() {
        if (collapseAdView == null) {
            showCollapsibleBannerAD(ClassActivity);

        } else {
            Log.d("Collapse", "Collapse show");
            collapseAdView.setVisibility(View.VISIBLE);
        }
    }
}
