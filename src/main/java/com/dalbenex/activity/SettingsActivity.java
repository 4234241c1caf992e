/*
 * Builds the settings screen: it applies fonts, fills each control from the stored settings, and
 * attaches one listener per control. The listeners share the single settings object read here and
 * write it back through the settings service. The brightness listener also uses the
 * brightnessBackup field to restore the system brightness after a drag.
 */
package com.dalbenex.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Written by BrightnessSeekListener when a drag starts and read when it stops; it holds -1
     * when the system setting could not be read.
     */
    int brightnessBackup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SettingsService settingsService = SettingsService.getInstance();
        SettingsValues settings = settingsService.getSettings();
        ActivityStyler.apply(this);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.settingsToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize views
        TextView settingsWPTitle = (TextView) findViewById(R.id.settingsWPTitle);
        Typeface headingFont = FontManager.getInstance().getHeadingTypeface();
        settingsWPTitle.setTypeface(headingFont);
        TextView settingsBasic = (TextView) findViewById(R.id.settingsBasic);
        FontManager.getInstance().getSmallTypeface();
        Typeface titleFont = FontManager.getInstance().getTitleTypeface();
        settingsBasic.setTypeface(titleFont);
        TextView settingsNotification = (TextView) findViewById(R.id.settingsNotification);
        settingsNotification.setTypeface(titleFont);
        TextView settingsBrightness = (TextView) findViewById(R.id.settingsBrightness);
        settingsBrightness.setTypeface(headingFont);
        TextView settingsVolume = (TextView) findViewById(R.id.settingsVolume);
        settingsVolume.setTypeface(headingFont);
        TextView settingsTestReminderNotification = (TextView) findViewById(R.id.settingsTestReminderNotification);
        settingsTestReminderNotification.setTypeface(headingFont);

        final SwitchCompat soundSwitch = (SwitchCompat) findViewById(R.id.soundSwitch);
        // The checked state is set before the listener is attached, so filling in the initial
        // value neither saves settings nor sends an analytics event.
        soundSwitch.setChecked(settings.getSoundEnabled());
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(SettingsActivity.this, settings, settingsService));

        SeekBar brightnessSeekBar = (SeekBar) findViewById(R.id.settingsSeekBar);
        // The stored brightness is shifted down by 128 to give a seek bar position; for example, a
        // stored 200 shows as 72, and BrightnessSeekListener adds the 128 back.
        brightnessSeekBar.setProgress(settings.getBrightness() - 128);

        final ComponentLoader brightnessController = new ComponentLoader();

        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(SettingsActivity.this, brightnessController, settingsService, settings));

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final SeekBar volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
        // The max is set before the progress because setProgress clamps to the current max; the
        // range then matches the music stream's volume steps, the same max that VolumeTask scales
        // against.
        volumeSeekBar.setMax(streamMaxVolume);
        volumeSeekBar.setProgress(settings.getSoundVolume());

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(SettingsActivity.this, settings, settingsService));

        final SwitchCompat remindSwitch = (SwitchCompat) findViewById(R.id.testReminderSwitch);
        // The initial value comes from the test reminder flag, the same flag RemindSwitchListener
        // writes.
        remindSwitch.setChecked(settings.getTestReminderEnabled());
        remindSwitch.setOnCheckedChangeListener(new RemindSwitchListener(SettingsActivity.this, settings, settingsService));
    }
}
