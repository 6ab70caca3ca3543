/*
 * Checks the app-open ad flow through the shared preferences the activity reads and writes.
 * Showing an ad sets isOpenAdOpen and dismissing it clears it, while openAdShow and
 * isOpenAdmoreapp decide whether a show happens at all.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class AppOpenManagerTest extends AppHost {
    @Test
    public void appOpenAdIsShownUnderTheFlagThenTheNextIsCached() {
        launch();
        AppActivity.showAppOpenAd();
        assertTrue(prefs().getBoolean("isOpenAdOpen", false));
        settle();
        assertEquals(1, logged("AppOpenManager", "App open ad dismissed"));
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        // Two loads are expected: the ad cached at launch and the one fetched after the dismissal.
        assertEquals(2, logged("AppOpenManager", "App open ad loaded"));
    }

    @Test
    public void nothingIsShownWhileOpenAdShowIsOffOrOnReturnFromMoreApps() {
        launch();
        prefs().edit().putBoolean("openAdShow", false).commit();
        AppActivity.showAppOpenAd();
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));

        prefs().edit().putBoolean("openAdShow", true).commit();
        activity.getSharedPreferences("isOpenAdmoreapp", Context.MODE_PRIVATE).edit().putBoolean("isOpenAdmoreapp", true).commit();
        // The isOpenAdmoreapp flag blocks only one call. This call shows nothing, but the next
        // call shows the ad, so the skip uses the flag up.
        AppActivity.showAppOpenAd();
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        AppActivity.showAppOpenAd();
        assertTrue(prefs().getBoolean("isOpenAdOpen", false));
    }
}
