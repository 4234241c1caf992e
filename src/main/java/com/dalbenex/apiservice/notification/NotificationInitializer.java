/*
 * Schedules two repeating wall-clock alarms and sets them again after the device finishes booting.
 * onReceive passes only boot-completed broadcasts to scheduleAlarms, which is public and static so
 * other code can schedule the same alarms. The first alarm broadcasts to RemindTestNotification
 * every five days, anchored at 12:30 today. The second broadcasts to EyeCarePlusPromoReceiver
 * daily, anchored at 14:30 today. Each alarm is set only when no matching PendingIntent exists
 * yet.
 */
package com.dalbenex.apiservice.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Receiver to schedule notifications after the device is rebooted.
 */
public class NotificationInitializer extends BroadcastReceiver {

    @SuppressWarnings("ConstantConditions")
    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent remindIntent = new Intent(context, RemindTestNotification.class);
        // FLAG_NO_CREATE returns null instead of creating one when no equal PendingIntent exists
        // (request code 1, same target component), so an already scheduled reminder is not
        // registered a second time.
        if (PendingIntent.getBroadcast(context, 1, remindIntent, PendingIntent.FLAG_NO_CREATE) == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            // Anchors the first trigger at 12:30:00.000 on today's date, in the default time zone.
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            PendingIntent reminderPending = PendingIntent.getBroadcast(context, 1, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC does not wake a sleeping device, and setInexactRepeating lets the system batch
            // deliveries, so the five-day interval is approximate.
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 5, reminderPending);
        }

        Intent promoIntent = new Intent(context, EyeCarePlusPromoReceiver.class);
        // The request code is the same 1 as the reminder's, but the target class differs, so the
        // two PendingIntents never match each other.
        if (PendingIntent.getBroadcast(context, 1, promoIntent, PendingIntent.FLAG_NO_CREATE) == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.set(Calendar.HOUR_OF_DAY, 14);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            PendingIntent promoPending = PendingIntent.getBroadcast(context, 1, promoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, promoPending);
        }
    }

    /**
     * Handles boot_completed event. Registers the test reminder alarm and the daily promotion alarm.
     *
     * @param context app context.
     * @param intent  incoming intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleAlarms(context);
        }
    }
}
