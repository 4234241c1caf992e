/*
 * Drives the settings screen through Robolectric. It flips its switches and drags its seek bars,
 * then reopens the screen to see the values kept. Finally it starts the colour blindness test to
 * check that the stored brightness and volume reach the test screens. freshStart resets the shared
 * SessionState and lets the shadow media player accept any data source, so the answers screen can
 * prepare its question audio. openSettings and openAnswersOfColorTest build each screen from the
 * same intents the app starts. SettingsService keeps what one screen writes for the next screen
 * within the test.
 */
package com.dalbenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.test.colorblindness.AnswersActivityBlindness;
import com.dalbenex.test.colorblindness.SessionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Settings screen as the drawer opens it, and what the test screens take from it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void freshStart() {
        SessionState.getInstance().reset();
        // With a MediaInfo for every source, the shadow player accepts whatever data source the
        // answers screen sets and can reach the STARTED state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static SettingsActivity openSettings() {
        // The intent that the drawer's Settings item starts.
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    /**
     * Builds the touch from a fraction of the bar's width, so the same call works whatever width
     * the layout gives the bar.
     */
    private static void touch(SeekBar bar, int action, float fraction) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at width × fraction, halfway down the bar. For example, a 200-pixel bar
        // at 0.9 is touched at x = 180. Down time and event time are equal and meta state is 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() * fraction, bar.getHeight() / 2f, 0));
    }

    /** The colour blindness test as the intro starts it, until its timer opens the answers and the question plays. */
    private static BaseTestActivity openAnswersOfColorTest(float expectedBrightness) {
        // The router's intent for the item, with from_hint set to true.
        Intent intent = ActivityRouter.getInstance().getActivityIntent(AppItem.COLOR_BLINDNESS).putExtra("from_hint", true);
        Activity test = Robolectric.buildActivity(com.dalbenex.test.colorblindness.TestActivityBlindness.class, intent).setup().get();
        // Brightness is already on the window once setup returns, before the test's timer has run.
        assertEquals(expectedBrightness, test.getWindow().getAttributes().screenBrightness, 0.001f);
        // Advancing the main looper six seconds lets the test's timer fire, and
        // getNextStartedActivity then holds the answers intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        BaseTestActivity answers = Robolectric.buildActivity(AnswersActivityBlindness.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        // The question plays on a worker thread.
        for (int i = 0; i < 40 && shadowOf(answers.mediaPlayer).getState() != ShadowMediaPlayer.State.STARTED; i++) {
            // Polls at most 40 × 50 ms = 2 s. If playback has not started by then, the caller's
            // state assertion fails. An interrupt is rethrown unchecked so the helper needs no
            // throws clause.
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return answers;
    }

    @Test
    public void settingsAreSavedKeptAndAppliedByTheTests() {
        // Both switches start checked. A click writes the new value to SettingsService at once,
        // with no save button.
        SettingsActivity settings = openSettings();
        SwitchCompat remind = (SwitchCompat) settings.findViewById(R.id.testReminderSwitch);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.soundSwitch)).isChecked());
        assertTrue(remind.isChecked());
        remind.performClick();
        assertFalse(SettingsService.getInstance().getSettings().getTestReminderEnabled());

        // Brightness: previewed on the window while dragging, the system's given back on release.
        SeekBar brightness = (SeekBar) settings.findViewById(R.id.settingsSeekBar);
        touch(brightness, MotionEvent.ACTION_DOWN, 0.5f);
        touch(brightness, MotionEvent.ACTION_MOVE, 0.9f);
        // The bar holds the level minus 128, so progress 100 means level 228 and a preview of 228
        // / 255 ≈ 0.894.
        int level = brightness.getProgress() + 128;
        assertEquals(level / 255f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
        touch(brightness, MotionEvent.ACTION_UP, 0.9f);
        // On release the window goes back to -1, which means follow the system brightness. The
        // chosen level is only kept in settings.
        assertEquals(-1f, settings.getWindow().getAttributes().screenBrightness, 0.001f);

        SeekBar volume = (SeekBar) settings.findViewById(R.id.volumeSeekBar);
        touch(volume, MotionEvent.ACTION_DOWN, 0.6f);
        touch(volume, MotionEvent.ACTION_UP, 0.6f);
        int stored = volume.getProgress();
        // A touch at 0.6 lands strictly inside the range, so the stored value is never 0 or the
        // maximum. That keeps the log in the volume check below finite and non-zero.
        assertTrue(stored > 0 && stored < volume.getMax());

        // A new instance must read back what the first one wrote.
        settings = openSettings();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.testReminderSwitch)).isChecked());
        // The same offset as above: level 228 shows as progress 100 again.
        assertEquals(level - 128, ((SeekBar) settings.findViewById(R.id.settingsSeekBar)).getProgress());
        assertEquals(stored, ((SeekBar) settings.findViewById(R.id.volumeSeekBar)).getProgress());

        // The test screen must apply the saved level as level / 255.
        BaseTestActivity answers = openAnswersOfColorTest(level / 255f);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(answers.mediaPlayer).getState());
        int max = ((AudioManager) answers.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume maps logarithmically: with max 15 and stored 9, 1 − ln 6 / ln 15 = 1 − 1.792 /
        // 2.708 ≈ 0.338.
        assertEquals(1 - Math.log(max - stored) / Math.log(max), shadowOf(answers.mediaPlayer).getLeftVolume(), 0.001);
    }

    @Test
    public void soundSwitchOffKeepsTheQuestionSilent() {
        SwitchCompat sound = (SwitchCompat) openSettings().findViewById(R.id.soundSwitch);
        sound.performClick();
        assertFalse(sound.isChecked());
        // With the bar untouched in this test, the expected level is 100, giving 100 / 255.
        BaseTestActivity answers = openAnswersOfColorTest(100 / 255f);
        // IDLE means the player was never started with the sound switch off.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(answers.mediaPlayer).getState());
    }
}
