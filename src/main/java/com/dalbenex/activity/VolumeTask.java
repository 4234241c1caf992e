/*
 * Plays one sound resource at the user's stored volume, on its own thread started by
 * BaseTestActivity.playSound.
 */
package com.dalbenex.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dalbenex.apiservice.SettingsValues;

class VolumeTask implements Runnable {
    final BaseTestActivity activity;
    final int soundResId;
    final AudioManager audioManager;
    final SettingsValues settings;

    VolumeTask(BaseTestActivity activity, int soundResId, AudioManager audioManager, SettingsValues settings) {
        this.activity = activity;
        this.soundResId = soundResId;
        this.audioManager = audioManager;
        this.settings = settings;
    }

    @Override
    public void run() {
        try {
            // A sound id of -1 plays nothing.
            if (soundResId != -1) {
                // The previous player is released before the new one replaces it in the shared
                // field.
                activity.mediaPlayer.release();
                activity.mediaPlayer = MediaPlayer.create(activity, soundResId);

                final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // logarithmic scaling of the stored volume level
                final float volume = (float) (1.0 - Math.log(max - settings.getSoundVolume()) / Math.log(max));
                activity.mediaPlayer.setVolume(volume, volume);
                activity.mediaPlayer.start();
            }
        } catch (Exception e) {
            // Any exception is only printed; no sound plays and the caller is not told.
            e.printStackTrace();
        }
    }
}
