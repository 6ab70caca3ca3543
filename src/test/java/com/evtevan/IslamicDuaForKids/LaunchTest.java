/*
 * Checks what a launch does to stored state and to the ad, analytics and speech helpers. Prefs
 * seeded before launch show which keys the launch resets, removes or writes. Analytics events are
 * read back as "name key=value" lines logged under the FirebaseAnalytics tag.
 */
package com.evtevan.IslamicDuaForKids;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

public class LaunchTest extends AppHost {
    @Test
    public void launchResetsTheSessionPrefsAndCachesTheAds() {
        Context app = RuntimeEnvironment.getApplication();
        // These values are set to the opposite of what launch should leave, so each assertion
        // below proves a reset rather than a default.
        app.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("isOpenAdOpen", true)
                .putBoolean("AllowApplovin", true).putFloat("scaleRate", 0.5f).putString("CLASSNAME", "QuizScene").commit();
        app.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE).edit().putBoolean("isopen", true).commit();

        launch();

        assertTrue(prefs().getBoolean("openAdShow", false));
        assertFalse(prefs().getBoolean("isOpenAdOpen", true));
        assertFalse(prefs().contains("AllowApplovin"));
        assertFalse(prefs().contains("scaleRate"));
        assertEquals("APPDELEGATE", prefs().getString("CLASSNAME", null));
        assertTrue(prefs().getBoolean("isMoreShow", false));
        assertEquals("com/evtevan/IslamicDuaForKids", prefs().getString("PackageNameCocos", null));
        // The more-apps open flag from an earlier session is removed outright, not set to false.
        assertFalse(app.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE).contains("isopen"));
        assertTrue(AppActivity.googleAdmobManager.isInterstitialLoaded());
        assertTrue(AppActivity.googleAdmobManager.isRewardedVideoAdLoaded());
        assertTrue(AppActivity.googleAdmobManager.isRewardedInterstitialAdLoaded());
        // A plain launch must not log the tap event; only the from_notification extra in the next
        // test does.
        assertFalse(analyticsEvents().contains("notification_tapped"));
    }

    @Test
    public void launchFromTheNotificationLogsTheTap() {
        launch(new Intent(Intent.ACTION_MAIN).putExtra("from_notification", true));
        assertTrue(analyticsEvents().contains("notification_tapped"));
    }

    @Test
    public void analyticsEventsCarryTheNamesAndParamsTheCodeBuilds() {
        launch();
        AppActivity.storeScreenName("HomeScene");
        // With CLASSNAME removed, IconAdTaped falls back to APPDELEGATE for both the event name
        // and its parameter.
        prefs().edit().remove("CLASSNAME").commit();
        AppActivity.IconAdTaped();
        prefs().edit().putString("CLASSNAME", "QuizScene").commit();
        // With CLASSNAME set, the event name is class_level and the parameter is class=level, for
        // example QuizScene_Level1 with QuizScene=Level1.
        AppActivity.sendLevelCompleteStatus("Level1");
        assertTrue(analyticsEvents().containsAll(asList(
                "screen_view screen_class=HomeScene screen_name=HomeScene",
                "IconAdclick_APPDELEGATE IconAdClicked=APPDELEGATE",
                "QuizScene_Level1 QuizScene=Level1")));
    }

    @Test
    public void textToSpeechSpeaksAndStops() {
        launch();
        AppActivity.PlayTextToSpeech("Bismillah");
        ShadowTextToSpeech tts = shadowOf(AppActivity.textToSpeech);
        assertEquals("Bismillah", tts.getLastSpokenText());
        // QUEUE_FLUSH means a new phrase replaces any speech still queued, rather than waiting
        // behind it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        AppActivity.StopTextToSpeech();
        assertTrue(tts.isStopped());
    }
}
