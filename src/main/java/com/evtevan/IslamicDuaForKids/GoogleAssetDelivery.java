/*
 * Makes the game's Play asset pack available and records where its files live. The pack's location
 * is asked for first. If the pack is already on the device, the path is stored at once. Otherwise
 * a state listener is registered and the fetch is started; the listener stores the path on
 * completion or logs the error code on failure, unregistering itself in either case. Until one of
 * these runs, ASSET_PATH_KEY holds nothing new.
 */
package com.evtevan.IslamicDuaForKids;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStatus;

import java.util.Collections;

/**
 * Delivers the game's asset pack (R.string.assetPackName) through Play Asset Delivery, all from
 * the constructor. When the pack is present, or once its fetch completes, the pack's assets path
 * is handed to the game in the "Cocos2dxPrefsFile" preferences under ASSET_PATH_KEY.
 */
public class GoogleAssetDelivery {
    public static final String ASSET_PATH_KEY = "assetPackPath";
    private static final String LOG_TAG = "GoogleAssetDelivery";

    public GoogleAssetDelivery(final AppActivity activity) {
        final String packName = activity.getString(R.string.assetPackName);
        final AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(activity);
        // A non-null location means the pack is already installed, so no listener or fetch is
        // needed.
        AssetPackLocation location = assetPackManager.getPackLocation(packName);
        if (location != null) {
            storeAssetPath(activity, location.assetsPath());
            return;
        }
        // The listener is registered before fetch, so updates caused by the fetch below reach it.
        assetPackManager.registerListener(new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                // Updates arrive for any pack the manager tracks, so states with other names are
                // ignored.
                if (!state.name().equals(packName)) return;
                // Intermediate states such as pending or downloading fall through; the listener
                // stays registered until COMPLETED or FAILED.
                if (state.status() == AssetPackStatus.COMPLETED) {
                    assetPackManager.unregisterListener(this);
                    // The location is read again because the earlier read returned null.
                    storeAssetPath(activity, assetPackManager.getPackLocation(packName).assetsPath());
                } else if (state.status() == AssetPackStatus.FAILED) {
                    assetPackManager.unregisterListener(this);
                    Log.e(LOG_TAG, "Asset pack " + packName + " failed, error code " + state.errorCode());
                }
            }
        });
        Log.d(LOG_TAG, "Fetching asset pack " + packName);
        assetPackManager.fetch(Collections.singletonList(packName));
    }

    private static void storeAssetPath(AppActivity activity, String assetsPath) {
        Log.d(LOG_TAG, "Asset pack path " + assetsPath);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = activity.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(ASSET_PATH_KEY, assetsPath);
        editor.apply();
    }
}
