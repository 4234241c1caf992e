/*
 * Walks the red desaturation test for both eyes through the Screens and Frames helpers. Each round
 * runs a ready screen, TestActivityRed showing a disc whose view changes as frame time passes,
 * then the answers screen. The rounds end on ResultActivity, where one eye's result text and the
 * saved history are checked. RedTestState is a shared singleton that tracks which round is
 * running, so it must be reset and put back on the first round before each test.
 */
package com.dalbenex.test.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.Frames;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.result.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedDesaturationTest {

    @Before
    public void freshState() {
        RedTestState.getInstance().reset();
        // After a reset the test needs the first round explicitly, since the answers screen reads
        // it to decide what follows.
        RedTestState.getInstance().setFirstRound(true);
    }

    /**
     * First eye: one "none of above" does not decide the round (the disc again), "both look the same" does;
     * the close-eye break; second eye: "paler" decides and marks that eye on the result screen.
     */
    @Test
    public void twoRoundsThenResultPerEye() {
        Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.RED_DESATURATION));
        Screens.click(R.id.close_your_eye_ready_button);
        TestActivityRed test = (TestActivityRed) Screens.next();
        // The disc starts as a RedCircleView; 6 s of frames turns it into a WhiteCircleView, and
        // 4.5 s more moves on to the answers.
        assertTrue(disc(test) instanceof RedCircleView);
        Frames.run(test, 6000);
        assertTrue(disc(test) instanceof WhiteCircleView);
        Frames.run(test, 4500);
        Screens.next();
        // answerBtn5 ("none of above") leaves the round open, so the disc screen comes back.
        Screens.click(R.id.answerBtn5);
        test = (TestActivityRed) Screens.next();
        // A fling on the disc skips the timed wait and goes straight to the answers.
        Screens.fling(disc(test), true);
        Screens.next();
        // answerBtn4 ("both look the same") decides the first eye, so the state leaves the first
        // round.
        Screens.click(R.id.answerBtn4);
        assertFalse(RedTestState.getInstance().isFirstRound());
        // The close-eye break for the second eye.
        Screens.ready();
        test = (TestActivityRed) Screens.next();
        Screens.fling(disc(test), true);
        Screens.next();
        // answerBtn1 ("paler") decides the second eye and leads to the result.
        Screens.click(R.id.answerBtn1);
        Activity result = Screens.next();
        assertTrue(result instanceof ResultActivity);
        List<String> texts = AppStartTest.shownTexts(result.getWindow().getDecorView());
        String faded = result.getString(R.string.test_red_desaturation_answer_negative_long);
        // The faded text must appear exactly once, so only the second eye is marked.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, faded));
        // The marked eye is the one shown in test_result_text_right.
        assertEquals(faded, ((TextView) result.findViewById(R.id.test_result_text_right)).getText().toString());
        assertEquals(result.getString(R.string.result_found),
                HistoryService.getInstance().getLatestHistory(AppItem.RED_DESATURATION).getResult());
    }

    private static android.view.View disc(Activity test) {
        // The disc is the first child of the content view, whichever circle view is current.
        return ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
    }
}
