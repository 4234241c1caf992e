/*
 * Base for test screens: it plays feedback sounds on a background thread, finishes the screen when
 * a phone call goes off-hook, and reports the screen to the app indexing API between onStart and
 * onStop. Subclasses supply getAppItem, whose path completes the indexed page address. The
 * mediaPlayer field is shared with VolumeTask, which replaces it each time a sound plays.
 */
package com.dalbenex.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.app.Activity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseTestActivity extends Activity {

    private String indexTitle = "App Indexing API Title";
    private Uri pageUri;
    private GoogleApiClient appIndexClient;
    /**
     * Starts as an empty player so the first VolumeTask can release it without a check; each
     * played sound replaces it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private CallStateListener callListener = new CallStateListener(this);

    /**
     * Does nothing while sound is disabled in the stored settings; otherwise each call starts a
     * new thread that loads and plays the sound.
     */
    protected void playSound(final int soundId) {
        final SettingsValues settings = SettingsService.getInstance().getSettings();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (settings.getSoundEnabled()) {
            new Thread(new VolumeTask(this, soundId, audioManager, settings)).start();
        }
    }

    private TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        // Registered here and removed in onDestroy with LISTEN_NONE; while it is registered, an
        // off-hook call finishes this screen.
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        appIndexClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.appindexing.AppIndex.API)
                .build();
    }

    @Override
    protected void onDestroy() {
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        appIndexClient.connect();
        // pageUri is built here and read again in onStop, so the end action matches the start
        // action; for an item path p, the address is the fixed base followed directly by p.
        pageUri = Uri.parse("android-app://com.dalbenex/colorblindness/app" + getAppItem().getPath());

        com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction(
                "http://schema.org/ViewAction",
                indexTitle,
                null,
                pageUri);
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(appIndexClient, action);
    }

    @Override
    protected void onStop() {
        com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction(
                "http://schema.org/ViewAction",
                indexTitle,
                null,
                pageUri);
        // Ends the view with an action built from the same title and pageUri as in onStart, then
        // disconnects the client that was connected there.
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(appIndexClient, action);
        appIndexClient.disconnect();
        super.onStop();
    }

    public abstract AppItem getAppItem();
}
