/*
 * Runs the visual acuity and contrast sensitivity screens through Screens.start and Screens.next,
 * which launch an intent and return the activity started next. ready walks the close-your-eye
 * screen to the test with a chosen shape resource. The tests then check the questions built into
 * each test's singleton TestSession, the exit dialog that resets that session, and the spoken
 * question captured through ShadowMediaPlayer. The sessions are process-wide singletons, so values
 * set on one screen carry into the next, and Screens.leave runs after every test.
 */
package com.dalbenex.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.test.contrast.AnswersActivityContrast;
import com.dalbenex.test.contrast.TestActivityContrast;
import com.dalbenex.test.visualacuity.AnswersActivity;
import com.dalbenex.test.visualacuity.Optotype;
import com.dalbenex.test.visualacuity.TestActivity;
import com.dalbenex.test.visualacuity.TestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    @After
    public void leave() {
        Screens.leave();
    }

    /** The eye test's close-your-eye screen with the chosen shape; its Ready opens the test. */
    private Activity ready(AppItem item, int shape) throws Exception {
        // The objectType extra picks the symbol set. Ready finishes this screen, and Screens.next
        // returns the test it started.
        Activity close = Screens.start(ActivityRouter.getInstance().getActivityIntent(item).putExtra("objectType", shape));
        close.findViewById(R.id.close_your_eye_ready_button).performClick();
        assertTrue(close.isFinishing());
        return Screens.next();
    }

    private static void back(Activity a) {
        // Sends a DOWN and UP pair as a hardware key would, then idles the looper so the dialog
        // that back posts is showing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The instruction and Ready; Ready loads questions.json and opens the test with the shape's symbol set. */
    @Test
    public void readyOpensTestWithShapeSymbols() throws Exception {
        AppStartTest.startLauncher();
        Activity close = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.VISUAL_ACUITY));
        // Without the extra, the close screen shows exactly these two texts, in this order.
        assertEquals(java.util.Arrays.asList(close.getString(R.string.hint_right), close.getString(R.string.ready)),
                AppStartTest.shownTexts(close.getWindow().getDecorView()));
        // shapes and types are paired by index.
        int[] shapes = {R.raw.shape11, R.raw.shape13, R.raw.shape10, R.raw.shape12, R.raw.shape1};
        String[] types = {"letter", "number", "landolt", "echart", "lea"};
        for (int s = 0; s < shapes.length; s++) {
            Activity test = ready(AppItem.VISUAL_ACUITY, shapes[s]);
            assertEquals(TestActivity.class, test.getClass());
            List<Optotype> va = TestSession.getInstance().getQuestions();
            assertEquals(10, va.size());
            for (int i = 0; i < va.size(); i++) {
                assertEquals(types[s], va.get(i).getType());
                // Vision rises by 0.1 per question, from 0.1 to 1.0; for example, i = 4 gives 0.5.
                assertEquals((i + 1) / 10.0, va.get(i).getVision(), 1e-9);
            }
            test.finish();
            test = ready(AppItem.CONTRAST_SENSITIVITY, shapes[s]);
            assertEquals(TestActivityContrast.class, test.getClass());
            assertEquals(10, com.dalbenex.test.contrast.TestSession.getInstance().getItems().size());
            // The contrast session also holds ten items, but only item 5's type is checked.
            assertEquals(types[s], com.dalbenex.test.contrast.TestSession.getInstance().getItems().get(5).getType());
            test.finish();
        }
    }

    /** Back asks; No stays; Yes ends the test and resets its session, so the next run starts clean. */
    @Test
    public void exitDialog() throws Exception {
        AppStartTest.startLauncher();
        Activity test = ready(AppItem.VISUAL_ACUITY, R.raw.shape11);
        // The session is moved off its start so the reset after Yes can be seen.
        TestSession.getInstance().setCurrentIndex(3);
        TestSession.getInstance().setFirstRoundVision(0.3);
        back(test);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(AppStartTest.shownTexts(ask.getWindow().getDecorView()).contains(test.getString(R.string.popup_info)));
        // No closes the dialog and keeps the test running.
        ask.findViewById(R.id.popup_no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(test.isFinishing());
        // The home item asks the same way.
        test.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(test.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_no).performClick();
        back(test);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
        // Yes finishes the test and clears its session: index 0, firstRoundVision 0 and no
        // questions.
        assertTrue(test.isFinishing());
        assertEquals(0, TestSession.getInstance().getCurrentIndex());
        assertEquals(0.0, TestSession.getInstance().getFirstRoundVision(), 0);
        assertTrue(TestSession.getInstance().getQuestions().isEmpty());

        // contrast, from its answers screen in the faded retries of the second eye
        test = ready(AppItem.CONTRAST_SENSITIVITY, R.raw.shape11);
        com.dalbenex.test.contrast.TestSession cs = com.dalbenex.test.contrast.TestSession.getInstance();
        // Non-default values are set so that Yes on the answers screen can be seen restoring 100,
        // 100, randomized and no retry.
        cs.setRandomized(false);
        cs.setLeftEyeContrast(50);
        cs.setPassPercent(65);
        cs.setRetryAllowed(true);
        test.finish();
        // The answers screen is started from the finished test's context.
        Activity answers = Screens.start(new Intent(test, AnswersActivityContrast.class));
        back(answers);
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
        assertTrue(answers.isFinishing());
        assertEquals(100, cs.getLeftEyeContrast());
        assertEquals(100, cs.getPassPercent());
        assertTrue(cs.isRandomized());
        assertFalse(cs.isRetryAllowed());
        ready(AppItem.CONTRAST_SENSITIVITY, R.raw.shape11);
        assertEquals(0, cs.getCurrentIndex());
    }

    /** The spoken question plays once per test, at the stored volume, and not at all with the sound switch off. */
    @Test
    public void spokenQuestionOncePerTest() throws Exception {
        AppStartTest.startLauncher();
        final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
        // Any data source gets default media info, so preparing a player never fails. The create
        // listener records each player's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SettingsValues settings = SettingsService.getInstance().getSettings();
        settings.setSoundEnabled(true);
        // Sound is on at a stored volume of 5, which feeds the volume formula checked below.
        settings.setSoundVolume(5);
        SettingsService.getInstance().setSettings(settings);

        Activity test = ready(AppItem.VISUAL_ACUITY, R.raw.shape11);
        Screens.start(new Intent(test, AnswersActivity.class));
        test.finish();
        // The second answers screen must not play again, so exactly one player has a sound.
        Screens.start(new Intent(test, AnswersActivity.class)); // the same question asked again
        List<ShadowMediaPlayer> played = played(players);
        assertEquals(1, played.size());
        assertEquals(test.getResources().getIdentifier("visual_acuity_question_en", "raw", test.getPackageName()), played.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
        int max = ((AudioManager) test.getSystemService(Activity.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The expected volume is 1 − ln(max − 5) / ln(max). If max were 15, that is 1 − 2.3026 /
        // 2.7081 ≈ 0.1497.
        assertEquals((float) (1.0 - Math.log(max - 5) / Math.log(max)), played.get(0).getLeftVolume(), 1e-6);

        settings.setSoundEnabled(false);
        SettingsService.getInstance().setSettings(settings);
        // Cleared so that only players created for the contrast test are counted.
        players.clear();
        test = ready(AppItem.CONTRAST_SENSITIVITY, R.raw.shape11);
        test.finish();
        Screens.start(new Intent(test, AnswersActivityContrast.class));
        assertTrue(played(players).isEmpty());
    }

    /** The players given a sound, once the playing threads have run. */
    private static List<ShadowMediaPlayer> played(List<ShadowMediaPlayer> players) throws InterruptedException {
        // Waits 1500 ms for the playing threads, then reads the list under its own lock, since
        // players are added from those threads.
        Thread.sleep(1500);
        List<ShadowMediaPlayer> played = new ArrayList<ShadowMediaPlayer>();
        synchronized (players) {
            for (ShadowMediaPlayer p : players) {
                // A nonzero source resource id marks a player that was given a sound.
                if (p.getSourceResId() != 0) played.add(p);
            }
        }
        return played;
    }
}
