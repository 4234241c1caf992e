package com.dalbenex.apiservice.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalbenex.R;

import java.util.Calendar;

/**
 * {@link android.content.BroadcastReceiver} that is receiving scheduled intents to display promotion notification.
 */
public class EyeCarePlusPromoReceiver extends BroadcastReceiver {

    /**
     * Shows promotion notification of 'Eye Care Plus' app, if it is not installed and today is the sixth day of the month.
     *
     * @param context app context.
     * @param intent  incoming intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // This lookup succeeds only when that app is installed. The notification is built only on
        // the NameNotFoundException path.
        try {
            context.getPackageManager().getPackageInfo("com.dalbenex.eyecareplus", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The alarm fires daily, so this check limits the promotion to the sixth of each month
            // in the device time zone.
            if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 6) {
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" +
                        "&utm_source=com.dalbenex&utm_campaign=color_blindness_app&utm_medium=notification" +
                        "&utm_content=exercise_recommendation");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                // Shares tag "TEST" with the retake reminder, so each replaces the other.
                NotificationHelper.showTestNotification(context,
                        context.getString(R.string.service_notification_title_ecp_reminder),
                        context.getString(R.string.service_notification_content_ecp_reminder),
                        marketIntent);
            }
        }
    }
}
