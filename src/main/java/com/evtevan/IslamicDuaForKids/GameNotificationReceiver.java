/*
 * Builds and posts one reminder notification each time the broadcast arrives, on a fixed channel
 * and under a fixed id, with a tap that reopens AppActivity.
 */
package com.evtevan.IslamicDuaForKids;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the local reminder when the alarm set by AppActivity.scheduleNotifications fires. A tap on
 * it opens AppActivity with "from_notification" set, which onCreate logs.
 */
public class GameNotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "game_reminders";
    /**
     * A fixed id makes a new reminder replace one still on screen instead of adding a second.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one whose id already exists is accepted by
            // the platform, so doing it on every broadcast is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before API 26 the builder takes no channel id.
            builder = new Notification.Builder(context);
        }

        Intent openApp = new Intent(context, AppActivity.class);
        openApp.putExtra("from_notification", true);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP brings an
        // existing AppActivity forward rather than stacking another.
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required on API 31 and up; UPDATE_CURRENT refreshes the extras of a
        // PendingIntent already held under request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
