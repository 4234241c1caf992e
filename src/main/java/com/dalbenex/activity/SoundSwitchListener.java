/*
 * Handles the sound switch: each toggle updates the shared settings, saves them at once and logs
 * whether sound was turned on or off; BaseTestActivity.playSound reads this flag before playing
 * anything.
 */
package com.dalbenex.activity;

import android.widget.CompoundButton;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    final SettingsValues settings;
    final SettingsService settingsService;

    SoundSwitchListener(SettingsActivity activity, SettingsValues settings, SettingsService settingsService) {
        this.activity = activity;
        this.settings = settings;
        this.settingsService = settingsService;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Written into the same settings instance the other settings listeners hold, so saving
        // here also saves any of their pending in-memory changes.
        settings.setSoundEnabled(checked);
        settingsService.setSettings(settings);
        if (checked) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_sound_switch_on");
        } else {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_sound_switch_off");
        }
    }
}
