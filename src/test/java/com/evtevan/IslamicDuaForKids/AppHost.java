package com.evtevan.IslamicDuaForKids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Test helper shared by the tests and the start example: launches AppActivity through its real
 * lifecycle and lets the main looper and the app's background threads settle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected AppActivity activity;

    /** The app keeps its ads and flags in statics, which outlive one test's activity. */
    @After
    public void resetAppStatics() {
        AppActivity.savedTime = null;
        AppActivity.adType = 0;
        AppActivity.moreAppsData = null;
        GoogleAdmobManager.interstitial = null;
        GoogleAdmobManager.isInterstitialLoaded = false;
        GoogleAdmobManager.mRewardedVideoAd = null;
    }

    protected AppActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    protected AppActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs the main looper until it and the app's other threads have been idle for 100 ms. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0; quiet < 5; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (main.isIdle() && !appThreadsBusy()) {
                quiet++;
            } else {
                main.idle();
                quiet = 0;
            }
        }
    }

    /** Answers the last permission request as the system's dialog does, for all its permissions. */
    protected void answerPermissionRequest(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (granted) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    private static boolean appThreadsBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) if (frame.getClassName().startsWith("com.evtevan.")) return true;
        }
        return false;
    }

    /** The game writes a picture to files/<name>.png, the path the code reads (tests run as root here). */
    protected void drawGamePicture(String name) throws IOException {
        File picture = new File("/data/data/" + activity.getPackageName() + "/files/" + name + ".png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    protected SharedPreferences prefs() {
        return activity.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The events that reached the analytics stand-in, each "name key=value ...". */
    protected static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) events.add(item.msg);
        return events;
    }

    /** How many log lines under the tag start with the text. */
    protected static int logged(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.startsWith(start)) count++;
        return count;
    }

    /** Every text shown under the view, depth first. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
