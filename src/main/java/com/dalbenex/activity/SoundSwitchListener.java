package com.dalbenex.activity;

import android.widget.CompoundButton;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;

/**
 * Sound switch handler. It saves the new state at once, then reports on or off to analytics.
 */
class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;
    final SettingsValues settings;
    final SettingsService apiStore;

    SoundSwitchListener(SettingsActivity activity, SettingsValues settings, SettingsService apiStore) {
        this.activity = activity;
        this.settings = settings;
        this.apiStore = apiStore;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Updates the shared settings object that the other listeners also edit. The whole object
        // is saved, so their unsaved changes go with it.
        settings.setSoundEnabled(checked);
        apiStore.setSettings(settings);
        if (checked) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_sound_switch_on");
        } else {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.SETTING_PAGE, "setting_sound_switch_off");
        }
    }
}
