/*
 * Runs a scripted session against AppActivity and prints the outcome of each script line. Each
 * line is dispatched either to call (an app method) or to hostAction (a user or device act).
 * settle() and then report() follow every line. report compares what is on screen with the
 * counters and the shown map, so each toast, started activity and notification is printed once.
 * Dialog, speech, ad and permission states are printed only when their text changes.
 */
package com.evtevan.IslamicDuaForKids;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start example: it plays the game engine's part. It launches AppActivity, then for each line
 * of the commands file (-Dcommands=FILE) calls AppActivity's public method of that name, as the
 * game would ("MethodName [argument]"; "onRequestPermissionsResult granted|denied" answers the
 * last permission request as the system does), or does what the user or device would ("@tap TEXT", "@offline",
 * "@alarm" fires the scheduled alarms). After each line it prints what the user then sees.
 */
public class Start extends AppHost {
    /**
     * Last text printed per topic ("dialog", "tts", "ads", "permission"), kept so printChange can
     * skip repeats.
     */
    private final Map<String, String> shown = new HashMap<>();
    /**
     * Number of toasts and notifications already printed. For example, with toasts at 2 and
     * shownToastCount at 3, report prints the latest toast and sets toasts to 3. If two toasts
     * arrive in one step, only the latest is printed.
     */
    private int toasts, notifications;

    @Test
    public void run() throws Exception {
        // Sends the app's Log output to stdout, so it interleaves with the >>> and <<< lines.
        ShadowLog.stream = System.out;
        launch();
        // A TreeMap prints the preference keys in sorted order.
        System.out.println("<<< " + AppActivity.MY_PREFS_NAME + " after launch: " + new java.util.TreeMap<>(prefs().getAll()));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands", "src/test/resources/commands.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("\n>>> " + line);
            // Limit 2 keeps spaces inside the argument: "@tap Start Game" gives "@tap" and "Start
            // Game". A line of a single word leaves argument null.
            String[] words = line.split("\\s+", 2);
            String argument = words.length > 1 ? words[1] : null;
            if (line.startsWith("@")) hostAction(words[0], argument);
            else call(words[0], argument);
            settle();
            report();
        }
    }

    private void call(String name, String argument) throws Exception {
        // getMethods includes inherited public methods. The first one with a matching name is
        // used, and for overloads that order is unspecified.
        for (Method method : AppActivity.class.getMethods()) {
            if (!method.getName().equals(name)) continue;
            Class<?>[] types = method.getParameterTypes();
            // A three-parameter method is taken as onRequestPermissionsResult and answered as the
            // system would, not invoked. Only "granted" grants, and a missing argument throws
            // NullPointerException.
            if (types.length == 3) {
                answerPermissionRequest(argument.equals("granted"));
                return;
            }
            // These two methods first get a picture named by the argument without ".png":
            // "card.png" becomes "card".
            if (name.equals("SaveImageToGallery") || name.equals("Open_Share_Sheet")) drawGamePicture(argument.replace(".png", ""));
            // At most one argument is built: an int parameter is parsed ("3" becomes 3), and any
            // other type gets the raw string. A method with two parameters therefore makes invoke
            // throw IllegalArgumentException.
            Object[] args = types.length == 0 ? new Object[0] : new Object[]{types[0] == int.class ? Integer.parseInt(argument) : argument};
            // Static methods are invoked with a null receiver.
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
            // Array results are printed element by element.
            if (method.getReturnType() != void.class) System.out.println("<<< returned " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
            return;
        }
        System.out.println("<<< AppActivity has no public method " + name);
    }

    private void hostAction(String action, String argument) {
        if (action.equals("@offline")) {
            // An unknown action falls through every branch and does nothing.
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the app's connectivity checks see no network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        } else if (action.equals("@alarm")) {
            ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
        } else if (action.equals("@tap")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog is searched only while it still shows; otherwise the activity
            // window is searched.
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            tap(root, argument);
        }
    }

    /** Clicks the first view showing the text, or the nearest clickable view holding it. */
    private static boolean tap(View view, String text) {
        // A view is checked before its children, and children in index order. Whatever
        // performClick returns is the result, so a false lets the parent go on to the next
        // sibling.
        if (texts(view).contains(text) && view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (tap(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("<<< toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts the same as none, and "no dialog on screen" prints once until
        // a dialog appears.
        if (dialog == null || !dialog.isShowing()) {
            printChange("dialog", "no dialog on screen");
        } else if (dialog instanceof AlertDialog) {
            printChange("dialog", "dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
        } else {
            printChange("dialog", "dialog: " + shadowOf(dialog).getTitle() + " " + texts(dialog.getWindow().getDecorView()));
        }
        Intent started;
        // Popping each started intent empties the queue, so each intent is printed only once.
        while ((started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("<<< activity started: " + started.getAction() + " data=" + started.getData() + " type=" + started.getType()
                    + " extras=" + started.getExtras() + " flags=0x" + Integer.toHexString(started.getFlags()));
        }
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Starts from the count already printed; with 1 printed and 3 posted, indexes 1 and 2 are
        // printed.
        for (; notifications < posted.size(); notifications++) {
            Notification n = posted.get(notifications);
            System.out.println("<<< notification: " + n.extras.get(Notification.EXTRA_TITLE) + " | " + n.extras.get(Notification.EXTRA_TEXT)
                    + " opens " + shadowOf(n.contentIntent).getSavedIntent() + " " + shadowOf(n.contentIntent).getSavedIntent().getExtras());
        }
        ShadowTextToSpeech tts = shadowOf(AppActivity.textToSpeech);
        // Nothing prints before the first utterance, and a stop reports "speech stopped" in place
        // of the last text.
        if (tts.getLastSpokenText() != null) printChange("tts", tts.isStopped() ? "speech stopped" : "spoken: " + tts.getLastSpokenText());
        printChange("ads", "ads on screen: " + adsOnScreen(activity.getWindow().getDecorView()));
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            printChange("permission", "permission asked: " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                    + " code " + shadowOf(activity).getLastRequestedPermission().requestCode);
        }
    }

    private static List<String> adsOnScreen(View view) {
        List<String> ads = new ArrayList<>();
        // isShown also needs every ancestor visible; the size is in pixels after layout.
        if (view instanceof AdView && view.isShown()) ads.add("AdView " + view.getWidth() + "x" + view.getHeight() + " at y=" + view.getTop());
        if (view instanceof NativeAdView && view.isShown()) ads.add("NativeAdView " + texts(view) + " at y=" + view.getTop());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) ads.addAll(adsOnScreen(((ViewGroup) view).getChildAt(i)));
        }
        return ads;
    }

    private void printChange(String what, String now) {
        // put returns the previous text, which is null the first time, so a topic's first report
        // always prints.
        if (!now.equals(shown.put(what, now))) System.out.println("<<< " + now);
    }
}
