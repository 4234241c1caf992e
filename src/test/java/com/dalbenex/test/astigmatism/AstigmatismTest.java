/*
 * Robolectric tests that run the astigmatism screening end to end through the shared Screens
 * helper and the AstigmatismTestState singleton, and check the speech on its answers screen. The
 * walk-through starts from the router's intent, clears the close-eye screen, then alternates chart
 * and answers screens four times. After that it checks the chart patterns, the counters, the
 * result text and the saved history. The sound test builds the answers screen alone and records
 * every media source ShadowMediaPlayer is asked to load. It reads the screen's private player by
 * reflection before and after setup, so it can check that each player ends up released.
 */
package com.dalbenex.test.astigmatism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.activity.BaseTestActivity;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.result.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AstigmatismTest {

    /**
     * The singleton outlives a single test, so it is reset first; setting second chance to true
     * puts it in the state that ExitAfterBreakTest treats as starting at the first eye.
     */
    @Before
    public void freshState() {
        AstigmatismTestState.getInstance().reset();
        AstigmatismTestState.getInstance().setSecondChance(true);
    }

    /** Four charts, two per eye with the close-eye break between; only the first eye saw blurry lines. */
    @Test
    public void bothEyesThenResultNamesTheBlurryEye() {
        Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.ASTIGMATISM));
        Screens.click(R.id.close_your_eye_ready_button);
        List<Integer> patterns = new ArrayList<Integer>();
        for (int chart = 0; chart < 4; chart++) {
            TestActivityAstigmatism test = (TestActivityAstigmatism) Screens.next();
            // The chart's circleStyle is recorded before answering, so the list holds the pattern
            // order the session actually showed.
            patterns.add(test.circleStyle);
            // The first chart opens its answers by a fling and the other three by the 5000 ms
            // timer, so both ways onward are exercised.
            if (chart == 0) {
                Screens.fling(((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0), true);
            } else {
                Screens.after(5000);
            }
            Screens.next();
            // Chart 0 takes the first answer (blurry lines) and the rest take the fourth, so three
            // "none of the above" answers are expected below.
            Screens.click(chart == 0 ? R.id.answerBtn1 : R.id.answerBtn4);
            // Chart 1 is the first eye's second chart, so the close-eye break comes up here and is
            // cleared before chart 2.
            if (chart == 1) {
                Screens.ready();
            }
        }
        assertEquals(Arrays.asList(0, 1, 0, 2), patterns);
        // "None of the above" counts as such in both phases.
        assertEquals(3, AstigmatismTestState.getInstance().getNonOfAboveCount());
        assertEquals(0, AstigmatismTestState.getInstance().getBlurryCount());
        Activity result = Screens.next();
        assertTrue(result instanceof ResultActivity);
        List<String> texts = AppStartTest.shownTexts(result.getWindow().getDecorView());
        String blurry = result.getString(R.string.eyetextnegative_long_astigmatism);
        // Exactly one copy of the blurry-eye text means only one eye is reported; the full text
        // list is the failure message.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, blurry));
        assertEquals(result.getString(R.string.result_found),
                HistoryService.getInstance().getLatestHistory(AppItem.ASTIGMATISM).getResult());
    }

    /**
     * Reads BaseTestActivity's private mediaPlayer field, returning whichever player the screen
     * holds at the moment of the call.
     */
    static MediaPlayer player(Activity screen) throws ReflectiveOperationException {
        Field player = BaseTestActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(screen);
    }

    /** With the sound switch on, the answers screen speaks the astigmatism test's own question; each player it drops is released. */
    @Test
    public void answersPlayTheAstigmatismQuestion() throws Exception {
        SettingsService.getInstance().getSettings().setSoundEnabled(true);
        final List<DataSource> played = new ArrayList<DataSource>();
        // Every source the screen asks for is recorded, and each is reported as 1000 ms of media
        // so that preparing it succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ActivityController<AnswersActivityAstigmatism> answers = Robolectric.buildActivity(AnswersActivityAstigmatism.class);
        // The player is taken before setup, so the check below can confirm that setup replaced
        // this one and released it.
        MediaPlayer first = player(answers.get());
        answers.setup();
        // Waits at most 50 times 50 ms (2.5 s) for the current player to reach STARTED.
        for (int i = 0; i < 50 && shadowOf(player(answers.get())).getState() != ShadowMediaPlayer.State.STARTED; i++) {
            Thread.sleep(50);
        }
        // Exactly one source may be loaded: the android.resource URI for the raw
        // astigmatism_question_en clip.
        assertTrue("another question was spoken", played.equals(Arrays.asList(
                DataSource.toDataSource("android.resource://com.dalbenex/" + R.raw.astigmatism_question_en))));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        answers.pause().stop().destroy();
        // After the full lifecycle down to destroy, the player still held must also be in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(answers.get())).getState());
    }
}
