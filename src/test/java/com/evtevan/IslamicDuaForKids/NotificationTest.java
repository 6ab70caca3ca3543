/*
 * Checks the reminder flow that AppActivity.showNotificationPermissionPopup starts under
 * Robolectric: the POST_NOTIFICATIONS request, the repeating alarm aimed at
 * GameNotificationReceiver once the permission is held, and the notification that alarm posts.
 * Each test launches the activity first, since the popup and every shadow here go through
 * activity; after an alarm fires, settle() runs before the posted notifications are read.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends AppHost {
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void grantedPermissionSchedulesAReminderThatOpensTheApp() {
        launch();
        AppActivity.showNotificationPermissionPopup();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request must use code 1001 before the answer is given, since the answer is matched
        // to that request.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        answerPermissionRequest(true);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Repeat interval in milliseconds: 2 days × 24 h × 60 min × 60 s × 1000 = 172,800,000.
        assertEquals(2 * 24 * 60 * 60 * 1000L, alarm.interval);
        assertEquals(GameNotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarms().fireAlarm(alarm);
        settle();

        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Islamic Dua For Kids", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(activity.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent must be immutable, and it must reopen AppActivity.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());

        // Relaunching with the notification's own saved intent must log the "notification_tapped"
        // analytics event.
        launch(open);
        assertTrue(analyticsEvents().contains("notification_tapped"));
    }

    @Test
    public void deniedPermissionSchedulesNothing() {
        launch();
        AppActivity.showNotificationPermissionPopup();
        answerPermissionRequest(false);
        // A null next alarm means a denial schedules no reminder at all.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void grantedBeforeSchedulesAtOnce() {
        // Granting the permission before launch means the popup asks nothing (no last request) and
        // schedules exactly one alarm at once.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();
        AppActivity.showNotificationPermissionPopup();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
