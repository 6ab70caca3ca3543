package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppOpenManagerTest extends AppHost {
    private static int logged(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenManager")) if (item.msg.equals(message)) count++;
        return count;
    }

    @Test
    public void appOpenAdIsShownUnderTheFlagThenTheNextIsCached() {
        launch();
        AppActivity.showAppOpenAd();
        assertTrue(prefs().getBoolean("isOpenAdOpen", false));
        settle();
        assertEquals(1, logged("App open ad dismissed"));
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        assertEquals(2, logged("App open ad loaded"));
    }

    @Test
    public void nothingIsShownWhileOpenAdShowIsOffOrOnReturnFromMoreApps() {
        launch();
        prefs().edit().putBoolean("openAdShow", false).commit();
        AppActivity.showAppOpenAd();
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));

        prefs().edit().putBoolean("openAdShow", true).commit();
        activity.getSharedPreferences("isOpenAdmoreapp", Context.MODE_PRIVATE).edit().putBoolean("isOpenAdmoreapp", true).commit();
        AppActivity.showAppOpenAd();
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        AppActivity.showAppOpenAd();
        assertTrue(prefs().getBoolean("isOpenAdOpen", false));
    }
}
