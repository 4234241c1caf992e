/*
 * A Robolectric walk-through of the duochrome (glasses checker) test, driven through Screens with
 * the TestState singleton reset before the test. The first eye gets four symbol screens and the
 * second eye two, with the close-eye break between them. Each answers screen opens by the 5000 ms
 * timer, and the answer is picked by matching button text. The test then checks the symbol order,
 * the red background on the first screen, both eyes' result texts and the saved history.
 */
package com.dalbenex.test.glasseschecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuochromeTest {

    @Before
    public void freshState() {
        // The singleton is reset and set to the first round so the run begins with the first eye.
        TestState.getInstance().reset();
        TestState.getInstance().setFirstRound(true);
    }

    /**
     * Four questions for the first eye, the close-eye break, two for the second; the first eye says
     * "clear on red" (short sight), the second "clear on green" or "on yellow" (long sight).
     */
    @Test
    public void fourAndTwoQuestionsThenResultPerEye() {
        Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.DUOCHROME_ACUITY));
        Screens.click(R.id.close_your_eye_ready_button);
        List<String> symbols = new ArrayList<String>();
        for (int question = 0; question < 6; question++) {
            Activity test = Screens.next();
            // The shown symbol is recorded so the fixed order can be checked after all six
            // questions.
            symbols.add(((TextView) test.findViewById(R.id.TextView1)).getText().toString());
            if (question == 0) {
                assertEquals(ContextCompat.getColor(test, R.color.duochrome_red),
                        ((ColorDrawable) test.findViewById(R.id.upperLayout).getBackground()).getColor());
            }
            Screens.after(5000);
            Activity answers = Screens.next();
            // The first four questions want the "clear on red" answer, and the last two accept
            // either "clear on green" or "clear on yellow".
            List<String> picks = question < 4 ? Arrays.asList(answers.getString(R.string.test_duochrome_answer_clear_red))
                    : Arrays.asList(answers.getString(R.string.test_duochrome_answer_clear_green),
                    answers.getString(R.string.test_duochrome_answer_clear_yellow));
            for (int id : new int[]{R.id.answerBtn1, R.id.answerBtn2, R.id.answerBtn3, R.id.answerBtn4, R.id.answerBtn5}) {
                // Buttons are tried in order and the first fit is clicked; on question 2 the fifth
                // button is taken if none of the first four fit.
                if (picks.contains(((TextView) answers.findViewById(id)).getText().toString())
                        || question == 2 && id == R.id.answerBtn5) {
                    Screens.click(id);
                    break;
                }
            }
            // Question 3 ends the first eye, so the close-eye break is cleared here before the
            // second eye's two questions.
            if (question == 3) {
                Screens.ready();
            }
        }
        assertEquals(Arrays.asList("E", "8", "K", "3", "P", "5"), symbols);
        Activity result = Screens.next();
        assertTrue(result instanceof ResultActivity);
        // Each eye's result text is compared with a fixed English sentence, left for the first eye
        // and right for the second.
        assertEquals("Signs of short sight in this eye.",
                ((TextView) result.findViewById(R.id.test_result_text_left)).getText().toString());
        assertEquals("Signs of long sight in this eye.",
                ((TextView) result.findViewById(R.id.test_result_text_right)).getText().toString());
        assertEquals(result.getString(R.string.result_found),
                HistoryService.getInstance().getLatestHistory(AppItem.DUOCHROME_ACUITY).getResult());
    }
}
