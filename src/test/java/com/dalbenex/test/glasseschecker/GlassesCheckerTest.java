/*
 * Drives the glasses checker under Robolectric through the Screens helper and checks the score it
 * keeps. The score is the static ResourceHolder.glassesAnswerCounter, which the duochrome answers
 * screen moves with each tap and hands to ResultActivity as the "glassesAnswerCounter" extra. The
 * result screen turns that number into a good or bad verdict and a saved history entry. The first
 * test runs the whole flow from the router. The second calls markAnswer directly and then finishes
 * from the last question. Both depend on the counter and TestState starting from zero.
 */
package com.dalbenex.test.glasseschecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.data.ResourceHolder;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.result.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlassesCheckerTest {

    @Before
    public void freshState() {
        // The TestState singleton and the static counter outlive a single test, so a previous
        // run's question index or score would otherwise leak into this one.
        TestState.getInstance().reset();
        ResourceHolder.glassesAnswerCounter = 0;
    }

    /** Three questions in glasses mode, kept through a back fling from the answers; a counter off 0 is "bad". */
    @Test
    public void threeQuestionsInGlassesModeThenBadResult() {
        // The GLASSES_CHECKER route opens on the test screen, which shows the letter "E" in
        // TextView1.
        Activity test = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.GLASSES_CHECKER));
        assertEquals("E", ((android.widget.TextView) test.findViewById(R.id.TextView1)).getText().toString());
        Screens.fling(test.findViewById(R.id.testMainLayout), true);
        Activity answers = Screens.next();
        Screens.fling(answers.findViewById(R.id.answersLayout), false);
        // With answerBtn5 adding nothing (the second test shows it leaving 0 at 0), the expected 2
        // means each answerBtn1 adds one: 1 + 0 + 1 = 2.
        int[] picks = {R.id.answerBtn1, R.id.answerBtn5, R.id.answerBtn1};
        for (int pick : picks) {
            Screens.next();
            // Time is advanced 5 s before the next screen is taken, so the test screen's timed
            // step has passed before the answers screen is expected.
            Screens.after(5000);
            Screens.next();
            Screens.click(pick);
        }
        Activity result = Screens.next();
        assertTrue(result instanceof ResultActivity);
        assertEquals(AppItem.GLASSES_CHECKER, result.getIntent().getSerializableExtra("resultFor"));
        // The -99 default makes a missing extra fail the check instead of reading as 0.
        assertEquals(2, result.getIntent().getIntExtra("glassesAnswerCounter", -99));
        assertTrue(AppStartTest.shownTexts(result.getWindow().getDecorView())
                .contains(result.getString(R.string.test_glasses_answer_bad)));
        // A non-zero counter is saved to history as result_not_support.
        assertEquals(result.getString(R.string.result_not_support),
                HistoryService.getInstance().getLatestHistory(AppItem.GLASSES_CHECKER).getResult());
    }

    /** markAnswer: blurry green and clear red count +1, clear green and blurry red -1, none 0; a counter of 0 is "good". */
    @Test
    public void counterRuleAndGoodResultAtZero() throws Exception {
        // Starting straight on the answers screen skips the router, so the duochrome questions
        // must be loaded here first.
        QuestionLoader.loadDuochromeQuestions(RuntimeEnvironment.getApplication());
        // Index 2 makes this the third and, as in the first test, last question, so one answer
        // leads to the result.
        TestState.getInstance().setQuestionIndex(2);
        AnswersActivityDuochrome answers = (AnswersActivityDuochrome) Screens.start(new Intent(
                RuntimeEnvironment.getApplication(), AnswersActivityDuochrome.class).putExtra("isGlassessTest", true));
        int[] texts = {R.string.test_duochrome_answer_blurry_green, R.string.test_duochrome_answer_clear_green,
                R.string.test_duochrome_answer_clear_red, R.string.test_duochrome_answer_blurry_red,
                R.string.test_central_vision_answer_non_of_above};
        // Running totals: blurry green 0+1=1, clear green 1-1=0, clear red 0+1=1, blurry red
        // 1-1=0, none 0+0=0.
        int[] counts = {1, 0, 1, 0, 0};
        for (int i = 0; i < texts.length; i++) {
            // A fresh Button carries only the answer text, which is what markAnswer reads to
            // choose the step.
            Button button = new Button(answers);
            button.setText(texts[i]);
            answers.markAnswer(button);
            assertEquals(counts[i], ResourceHolder.glassesAnswerCounter);
        }
        // The counter is back at 0 here, so finishing now must give the good verdict.
        Screens.click(R.id.answerBtn5);
        Activity result = Screens.next();
        assertEquals(0, result.getIntent().getIntExtra("glassesAnswerCounter", -99));
        assertTrue(AppStartTest.shownTexts(result.getWindow().getDecorView())
                .contains(result.getString(R.string.test_glasses_answer_good)));
    }
}
