/*
 * Covers the two repeating alarms the app schedules, the reminder every five days and the promo
 * every day, and what each posts when it fires. fire sends an alarm's pending intent as the alarm
 * manager would, idles the main looper and returns every notification then shown. Tests clear
 * notifications before firing again so counts cover only the new post. testTakenDaysAgo dates a
 * history row, makeTodayTheDay shifts the default zone, and installEyeCarePlus adds a package to
 * the shadow package manager. The zone captured at construction is restored after each test.
 */
package com.dalbenex.apiservice.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.tabs.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The two alarms that the app schedules, the notifications they post, and their dismissal. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Milliseconds per day as a long: 400 × DAY is 34,560,000,000, which would overflow int
     * arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured per test instance before any test changes the default, so restoreZone can put it
     * back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ScheduledAlarm alarm : alarms()) {
            // An alarm is matched by the component class of its saved intent, the receiver the
            // broadcast targets.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        // Failing here reports which receiver had no alarm, instead of a null pointer later.
        throw new AssertionError("no alarm for " + receiver);
    }

    /** Fires the alarm as the alarm manager does, and returns the notifications then shown. */
    private List<Notification> fire(Class<?> receiver) throws Exception {
        // Sending broadcasts the saved intent, and idling the main looper delivers it to the
        // receiver.
        alarmFor(receiver).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void testTakenDaysAgo(int days) {
        History test = new History();
        test.setItem(AppItem.COLOR_BLINDNESS);
        test.setResult("normal");
        // Computed in long milliseconds, then cut to int seconds, which fits for current times.
        test.setTime((int) ((System.currentTimeMillis() - days * DAY) / 1000));
        HistoryService.getInstance().saveHistory(test);
    }

    /** A device time zone in which today is the given day of the month. */
    private static void makeTodayTheDay(int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Shifts the zone by whole days, so the local day of the month becomes the wanted one.
        int shift = day - utc.get(Calendar.DAY_OF_MONTH);
        if (shift < -15) shift += utc.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (shift > 15) shift -= utc.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, UTC day 28 in a 30-day month with wanted day 6 gives shift −22 + 30 = 8,
        // and 28 + 8 rolls over to day 6. Keeping the shift within ±15 days keeps the offset at
        // most 1,296,000,000 ms, which fits the int cast.
        TimeZone.setDefault(new SimpleTimeZone((int) (shift * DAY), "Test"));
    }

    private void installEyeCarePlus() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.dalbenex.eyecareplus";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void startAndBootScheduleTheTwoAlarms() {
        // Both alarms exist without the test scheduling them, so app start has already done it:
        // five days for the reminder, one day for the promo.
        assertEquals(AlarmManager.INTERVAL_DAY * 5, alarmFor(RemindTestNotification.class).getIntervalMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarmFor(EyeCarePlusPromoReceiver.class).getIntervalMs());

        // A reboot forgets the alarms and their pending intents.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (Class<?> receiver : new Class<?>[] {RemindTestNotification.class, EyeCarePlusPromoReceiver.class}) {
            // FLAG_NO_CREATE finds the app's existing pending intent with request code 1 for that
            // receiver. Cancelling both the alarm and the intent leaves nothing behind, as after a
            // reboot.
            PendingIntent pending = PendingIntent.getBroadcast(app, 1, new Intent(app, receiver), PendingIntent.FLAG_NO_CREATE);
            alarmManager.cancel(pending);
            pending.cancel();
        }
        assertTrue(alarms().isEmpty());
        // The boot broadcast must bring back both alarms.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, alarms().size());
        assertNotNull(alarmFor(RemindTestNotification.class));
    }

    @Test
    public void retakeReminderOpensHomeAndItsDismissalCancelsIt() throws Exception {
        // 181 days is past the 180-day limit, so the reminder is due.
        testTakenDaysAgo(181);
        List<Notification> shown = fire(RemindTestNotification.class);
        assertEquals(1, shown.size());
        Notification reminder = shown.get(0);
        assertEquals(app.getString(R.string.service_notification_title_test_reminder), reminder.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // Tapping resolves to HomeActivity.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // The delete intent runs the dismissal path, which must remove the posted reminder.
        reminder.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void retakeReminderNeedsSwitchOnATestAndNoneIn180Days() throws Exception {
        // With no test row at all, nothing is posted.
        assertTrue(fire(RemindTestNotification.class).isEmpty());
        testTakenDaysAgo(400);
        SettingsValues settings = SettingsService.getInstance().getSettings();
        // The switch must be written back through setSettings to take effect.
        settings.setTestReminderEnabled(false);
        SettingsService.getInstance().setSettings(settings);
        assertTrue(fire(RemindTestNotification.class).isEmpty());
        settings.setTestReminderEnabled(true);
        SettingsService.getInstance().setSettings(settings);
        assertEquals(1, fire(RemindTestNotification.class).size());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The 179-day row is now the latest test, within 180 days, so the older 400-day row no
        // longer triggers a reminder.
        testTakenDaysAgo(179);
        assertTrue(fire(RemindTestNotification.class).isEmpty());
    }

    @Test
    public void promoShowsOnTheSixthWhenEyeCarePlusIsMissing() throws Exception {
        makeTodayTheDay(7);
        // Day 7 posts nothing.
        assertTrue(fire(EyeCarePlusPromoReceiver.class).isEmpty());

        makeTodayTheDay(6);
        // Day 6 with the package absent posts exactly one promo.
        List<Notification> shown = fire(EyeCarePlusPromoReceiver.class);
        assertEquals(1, shown.size());
        assertEquals(app.getString(R.string.service_notification_title_ecp_reminder), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The tap opens the store page of the promoted package.
        assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getDataString()
                .startsWith("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Once the package is installed, day 6 posts nothing.
        installEyeCarePlus();
        assertTrue(fire(EyeCarePlusPromoReceiver.class).isEmpty());
    }
}
