/*
 * Drives the brightness seek bar on the settings screen: dragging previews and records a
 * brightness, and releasing restores the saved system value and persists the settings.
 */
package com.dalbenex.activity;

import android.provider.Settings;
import android.widget.SeekBar;

import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    final ComponentLoader brightnessController;
    final SettingsService settingsService;
    final SettingsValues settings;

    BrightnessSeekListener(SettingsActivity activity, ComponentLoader brightnessController, SettingsService settingsService, SettingsValues settings) {
        this.activity = activity;
        this.brightnessController = brightnessController;
        this.settingsService = settingsService;
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seek bar positions are offset by 128, mirroring SettingsActivity's
        // setProgress(brightness - 128); for example, progress 0 gives 128 and progress 100 gives
        // 228. Each change previews the value and updates the shared settings, which are not yet
        // saved.
        brightnessController.setBrightness(activity, progress + 128);
        settings.setBrightness(progress + 128);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Saves the system brightness at the start of a drag, or -1 when the setting is absent,
        // into the activity field that onStopTrackingTouch reads back.
        activity.brightnessBackup = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        brightnessController.setBrightness(activity, activity.brightnessBackup);
        settingsService.setSettings(settings);
    }
}
