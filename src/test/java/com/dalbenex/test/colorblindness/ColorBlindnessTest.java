/*
 * Robolectric tests for the five-plate colour blindness test, built by hand with
 * Robolectric.buildActivity rather than through Screens. Each screen's next started intent is read
 * and used to build the following screen: intro, hint pages, plates with their answers screens,
 * then the result. SessionState holds the plates' questions, progress and correct count, and each
 * test resets it first. The main looper is advanced by set amounts so the screens' delayed timers
 * and navigation fire.
 */
package com.dalbenex.test.colorblindness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.activity.testtraining.HintStartActivity;
import com.dalbenex.activity.testtraining.ShowHintsActivity;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.result.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** The colour blindness test from its intro to the result screen, five plates. */
@RunWith(RobolectricTestRunner.class)
public class ColorBlindnessTest {

    /**
     * Synthesises a horizontal swipe at y 5: down at fromX, moves at one third and two thirds of
     * the way, and up at toX, 10 ms apart; for 600 to 100, the moves land near 433.3 and 266.7.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /** Intro, Show hints, the hint pages' Start: the intent that opens the first plate. */
    private static Intent startFromIntro() {
        Activity intro = Robolectric.buildActivity(HintStartActivity.class,
                IntentRouter.getInstance().getHintIntent(AppItem.COLOR_BLINDNESS)).setup().get();
        intro.findViewById(R.id.showHintsButton).performClick();
        Activity hints = Robolectric.buildActivity(ShowHintsActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // The start button is pressed once for each hint page, with the page count read from
        // QuestionRepository's "hints" value; the intent left after the last press is the first
        // plate's.
        for (int i = 0; i < QuestionRepository.getInstance().getInteger(AppItem.COLOR_BLINDNESS, "hints"); i++) {
            hints.findViewById(R.id.hintStartButton).performClick();
        }
        return shadowOf(hints).getNextStartedActivity();
    }

    /**
     * Runs the five plates, opening the answers by fling on even plates and by the timer on odd ones, and
     * answers plate i right when right[i]; else the fifth button. Returns the result screen's intent.
     */
    private static Intent runPlates(Intent next, boolean[] right) {
        for (int plate = 0; plate < 5; plate++) {
            assertEquals(TestActivityBlindness.class.getName(), next.getComponent().getClassName());
            ActivityController<TestActivityBlindness> test = Robolectric.buildActivity(TestActivityBlindness.class, next).setup();
            // Even plates swipe leftward from 600 to 100; odd plates wait out the 5 s timer on the
            // main looper.
            if (plate % 2 == 0) {
                fling(test.get().findViewById(R.id.testBlindnesLayout), 600, 100);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            Intent answers = shadowOf(test.get()).getNextStartedActivity();
            // The plate screen is torn down before its answers screen is built, so one screen of
            // the flow is live at a time.
            test.pause().stop().destroy();
            ActivityController<AnswersActivityBlindness> screen = Robolectric.buildActivity(AnswersActivityBlindness.class, answers).setup();
            AnswersActivityBlindness activity = screen.get();
            // The plate's question comes from SessionState by index, and all of its answers must
            // appear among the texts in the answers layout.
            Question question = SessionState.getInstance().getQuestions().get(plate);
            List<String> shown = AppStartTest.shownTexts(activity.findViewById(R.id.answersLayout));
            assertTrue(shown.containsAll(question.getAnswers()));
            // The fifth button is the default; when right[plate] is set, it is replaced by
            // whichever of the first four shows the correct answer, and if none does it stays the
            // fifth.
            Button chosen = activity.answerButton5;
            for (Button b : new Button[]{activity.answerButton1, activity.answerButton2, activity.answerButton3, activity.answerButton4}) {
                if (right[plate] && b.getText().toString().equals(question.getCorrectAnswer())) {
                    chosen = b;
                }
            }
            chosen.performClick();
            assertEquals(Color.WHITE, chosen.getCurrentTextColor());
            // After the chosen text turns white, one second on the looper lets the delayed move
            // onward happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After plates 0 to 3 this is the next plate's intent; after plate 4 it is the result
            // screen's.
            next = shadowOf(activity).getNextStartedActivity();
            screen.pause().stop().destroy();
        }
        return next;
    }

    /** All right: "no problem" saved, and Next opens the next screening item's intro with the session. */
    @Test
    public void allPlatesRightThenNext() throws Exception {
        SessionState.getInstance().reset();
        Intent result = runPlates(startFromIntro(), new boolean[]{true, true, true, true, true});
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(AppItem.COLOR_BLINDNESS, result.getSerializableExtra("resultFor"));
        Activity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // The looper is idled so the result screen's pending work runs before its texts and
        // history are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStartTest.shownTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.test_result_colorblindness)));
        // Up to five history rows are asked for, and exactly one is expected, holding "not found".
        List<History> rows = HistoryService.getInstance().getHistoryForItem(AppItem.COLOR_BLINDNESS, 5);
        assertEquals(1, rows.size());
        assertEquals(screen.getString(R.string.result_not_found), rows.get(0).getResult());
        // Next on the result screen opens the intro for the colour arrangement test and finishes
        // the result screen.
        screen.findViewById(R.id.resultNext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HintStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppItem.COLOR_ARRANGEMENT, next.getSerializableExtra("appItem"));
        assertTrue(screen.isFinishing());
    }

    /** The first plate is not scored: right on plates 0 to 3 and the fifth answer on plate 4 is 3 of 4, a deficiency. */
    @Test
    public void threeScoredRightIsDeficiency() throws Exception {
        SessionState.getInstance().reset();
        Intent result = runPlates(startFromIntro(), new boolean[]{true, true, true, true, false});
        // Plate 0 is not scored, so right answers on plates 1, 2 and 3 count 3, and the miss on
        // plate 4 leaves 3.
        assertEquals(3, SessionState.getInstance().getCorrectCount());
        Activity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStartTest.shownTexts(screen.getWindow().getDecorView())
                .contains(screen.getString(R.string.test_result_colorblindness_negative)));
        assertEquals(screen.getString(R.string.result_found),
                HistoryService.getInstance().getLatestHistory(AppItem.COLOR_BLINDNESS).getResult());
    }

    /** A back fling from the answers returns to the same plate. */
    @Test
    public void backFlingReturnsToThePlate() {
        SessionState.getInstance().reset();
        ActivityController<TestActivityBlindness> test = Robolectric.buildActivity(TestActivityBlindness.class, startFromIntro()).setup();
        // The first plate opens its answers by the timer; a rightward swipe from 100 to 600 must
        // then restart that plate with progress still 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent answers = shadowOf(test.get()).getNextStartedActivity();
        test.pause().stop().destroy();
        AnswersActivityBlindness screen = Robolectric.buildActivity(AnswersActivityBlindness.class, answers).setup().get();
        fling(screen.findViewById(R.id.answersLayout), 100, 600);
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivityBlindness.class.getName(), back.getComponent().getClassName());
        assertEquals(0, SessionState.getInstance().getProgress());
        assertTrue(screen.isFinishing());
    }
}
