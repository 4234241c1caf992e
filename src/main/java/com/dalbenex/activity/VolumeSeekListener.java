/*
 * Tracks the volume seek bar: each movement updates the shared settings in memory, and the value
 * is saved only when the user lets go. The stored level is the raw seek position, between 0 and
 * the music stream's max volume.
 */
package com.dalbenex.activity;

import android.widget.SeekBar;

import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;
    final SettingsValues settings;
    final SettingsService settingsService;

    VolumeSeekListener(SettingsActivity activity, SettingsValues settings, SettingsService settingsService) {
        this.activity = activity;
        this.settings = settings;
        this.settingsService = settingsService;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        settings.setSoundVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        settingsService.setSettings(settings);
    }
}
