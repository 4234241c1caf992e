package com.dalbenex.apiservice.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;

import java.util.List;

/**
 * {@link android.content.BroadcastReceiver} that is receiving an intent to display 'Retake your test' notification.
 */
public class RemindTestNotification extends BroadcastReceiver {

    /**
     * Shows test notification if it is allowed in settings, at least one test was submitted
     * and none was submitted for the past 180 days.
     *
     * @param context app context.
     * @param intent  incoming intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SettingsService.getInstance().getSettings().getTestReminderEnabled())
            return;
        // Seconds since the epoch, the unit compared with History.getTime() below.
        int now = (int) (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS);
        int mostRecentSubmittedTest = 0;
        try {
            // The install time sets a floor for the most recent test time. If the lookup fails,
            // the floor stays 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.dalbenex", 0);
            mostRecentSubmittedTest = (int) (packageInfo.firstInstallTime / DateUtils.SECOND_IN_MILLIS);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        List<History> tests = HistoryService.getInstance().getHistoryByType(AppItem.Type.TEST);
        for (History test : tests) {
            mostRecentSubmittedTest = Math.max(mostRecentSubmittedTest, test.getTime());
        }

        // 6 * 30 * 24 * 60 * 60 = 15,552,000 seconds, i.e. 180 days. There is no reminder while no
        // test is recorded.
        if (!tests.isEmpty() && now - mostRecentSubmittedTest > 6 * 30 * 24 * 60 * 60) {
            Intent taskIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("colorblindness://app/"));
            NotificationHelper.showTestNotification(context,
                    context.getString(R.string.service_notification_title_test_reminder),
                    context.getString(R.string.service_notification_content_test_reminder),
                    taskIntent);
        }
    }
}
