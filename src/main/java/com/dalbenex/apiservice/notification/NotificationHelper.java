package com.dalbenex.apiservice.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.dalbenex.R;

/**
 * Helper class to send notifications.
 */
public class NotificationHelper {

    /**
     * Extra key written by createCancelIntent and read by cancelByTag.
     */
    private static final String TAG_KEY = "com.dalbenex.notification.tag";

    /**
     * Returns pending intent that runs notification cancel action.
     *
     * @param context app context.
     * @param tag     tag of notification to be canceled.
     * @return pending intent that gets notified when notification gets canceled.
     */
    private static PendingIntent createCancelIntent(Context context, String tag) {
        // Explicit broadcast to NotificationCancelReceiver, which hands the intent to cancelByTag.
        Intent cancelIntent = new Intent(context, NotificationCancelReceiver.class);
        cancelIntent.putExtra(TAG_KEY, tag);
        return PendingIntent.getBroadcast(context.getApplicationContext(), 0, cancelIntent, 0);
    }

    /**
     * Cancels notification which tag is found in intent.
     *
     * @param context app context.
     * @param intent  incoming intent.
     */
    public static void cancelByTag(Context context, Intent intent) {
        // Precondition: the intent has extras holding TAG_KEY. getExtras() returns null for an
        // intent with none.
        String tag = intent.getExtras().getString(TAG_KEY);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification here uses id 0, so the tag alone tells them apart.
        manager.cancel(tag, 0);
    }

    /**
     * Replaces existing notification alert (with the same tag) by new notification.
     *
     * @param context app context.
     * @param tag     the tag of notification.
     * @param notification new notification to push.
     */
    private static void replaceNotification(Context context, String tag, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes an existing notification with the same tag, so the new one is
        // posted fresh rather than updated in place.
        manager.cancel(tag, 0);
        manager.notify(tag, 0, notification);
    }

    /**
     * Shows notification alert.
     *
     * @param context      app context.
     * @param title        title of notification.
     * @param content      content of notification.
     * @param backgroundId resource id of the background color.
     * @param iconId       id of resource with icon.
     * @param tag          tag of notification.
     * @param intent       intent to launch upon user clicks on notification.
     */
    public static void showNotification(Context context, String title, String content, int backgroundId, int iconId, String tag, Intent intent) {
        // The large icon is always ic_notification_main, whatever iconId is.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_main);
        Notification notification = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title))
                .setColor(ContextCompat.getColor(context, backgroundId))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(largeIcon)
                .setSmallIcon(iconId)
                .setTicker(title)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(createCancelIntent(context, tag))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setCategory("event")
                .build();
        replaceNotification(context, tag, notification);
    }

    /**
     * Shows test notification.
     *
     * @param context app context.
     * @param title title of the notification.
     * @param text content of the notification.
     * @param intent intent to launch.
     */
    public static void showTestNotification(Context context, String title, String text, Intent intent) {
        // All notifications sent here share tag "TEST", so a new one replaces whichever is
        // showing.
        showNotification(context, title, text, R.color.notification_background_blue, R.drawable.ic_stat_trainings, "TEST", intent);
    }
}
