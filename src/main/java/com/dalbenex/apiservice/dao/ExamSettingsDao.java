/*
 * Reads and writes exam settings in the default shared preferences, mapping each SettingsValues
 * property to one key, so loadExamSettings and saveExamSettings round-trip. Missing keys fall back
 * to defaults: sound and reminders on, brightness 100.
 */
package com.dalbenex.apiservice.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import com.dalbenex.apiservice.SettingsValues;

public class ExamSettingsDao {
    private Context context;

    public ExamSettingsDao(Context context) {
        this.context = context;
    }

    public SettingsValues loadExamSettings() {
        SettingsValues settingsValues = new SettingsValues();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        settingsValues.setSoundEnabled(prefs.getBoolean("VOICE_GUIDE_ON", true));
        settingsValues.setTestReminderEnabled(prefs.getBoolean("REMIND_TEST", true));

        settingsValues.setBrightness(prefs.getInt("MAX_BRIGHTNESS", 100));

        AudioManager audioManager =  (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With no stored volume, the default is the device's maximum music-stream volume, read
        // from the system AudioManager at load time.
        settingsValues.setSoundVolume(prefs.getInt("VOICE_GUIDE_SOUND_VOLUME", audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));

        return settingsValues;
    }

    public void saveExamSettings(SettingsValues settingsValues) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("VOICE_GUIDE_ON", settingsValues.getSoundEnabled());
        editor.putBoolean("REMIND_TEST", settingsValues.getTestReminderEnabled());

        editor.putInt("MAX_BRIGHTNESS", settingsValues.getBrightness());

        editor.putInt("VOICE_GUIDE_SOUND_VOLUME", settingsValues.getSoundVolume());

        // commit writes synchronously on the calling thread; its success result is not checked.
        editor.commit();
    }

}
