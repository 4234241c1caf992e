/*
 * Handles the test reminder switch on the settings screen: each toggle writes the flag into the
 * shared settings object, saves it at once through the settings service, and logs an on or off
 * analytics event.
 */
package com.dalbenex.activity;

import android.widget.CompoundButton;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;

class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    final SettingsValues settings;
    final SettingsService settingsService;

    RemindSwitchListener(SettingsActivity activity, SettingsValues settings, SettingsService settingsService) {
        this.activity = activity;
        this.settings = settings;
        this.settingsService = settingsService;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Stored through the test reminder flag, which the settings screen also reads for this
        // switch's initial state.
        settings.setTestReminderEnabled(checked);
        // Saved on every change, unlike the seek bars, which save only when released.
        settingsService.setSettings(settings);
        if (checked) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_remind_test_switch_on");
        } else {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_remind_test_switch_off");
        }
    }
}
