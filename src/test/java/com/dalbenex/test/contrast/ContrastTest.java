/*
 * Robolectric tests for the contrast sensitivity test, driven through Screens and the TestSession
 * singleton. Screens.leave runs after each test. The step helper runs one symbol-and-answer round
 * and returns the next started intent. That intent is null when the round ends and the break
 * dialog shows instead of a new screen. Each round checks the session index and the symbol's
 * opacity, which is read from its running animation. Chained calls to step therefore trace the
 * ladder of indices and opacities for both eyes.
 */
package com.dalbenex.test.contrast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.intents.ActivityRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContrastTest {
    @After
    public void leave() {
        Screens.leave();
    }

    /** The opacity the test screen holds its symbol at. */
    private static float alpha(View symbol) {
        Transformation t = new Transformation();
        symbol.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        return t.getAlpha();
    }

    /** The test screen shows its symbol at the session's opacity; the answers screen takes the right or a wrong option. */
    private Intent step(Intent toTest, boolean right, int index, int percent) throws Exception {
        Activity test = Screens.start(toTest);
        // The session index and the opacity must both match, for example 65 percent as 0.65 within
        // 1e-6.
        assertEquals(index, TestSession.getInstance().getCurrentIndex());
        TextView symbol = (TextView) test.findViewById(R.id.testImage);
        assertEquals(percent / 100f, alpha(symbol), 1e-6);
        Screens.fling(test.findViewById(R.id.testMainLayout), true);
        Activity answers = Screens.next();
        // Clicks the first option whose match with the symbol equals right: the matching option
        // for a right answer, the first other option for a wrong one.
        for (int id : new int[]{R.id.newanswerBtn1, R.id.newanswerBtn2, R.id.newanswerBtn3, R.id.newanswerBtn4}) {
            Button b = (Button) answers.findViewById(id);
            if (b.getText().toString().equals(symbol.getText().toString()) == right) {
                b.performClick();
                // 400 ms on the looper lets the delayed navigation start, or not start when the
                // round is over.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return shadowOf(answers).getNextStartedActivity();
            }
        }
        // Reached only when no option fits, for example when a wrong answer is asked for but every
        // option shows the symbol.
        throw new AssertionError("no option");
    }

    /** Letters: full contrast up the ladder, then the faded retries; the break; the result shows and saves each eye. */
    @Test
    public void bothEyesToResult() throws Exception {
        AppStartTest.startLauncher();
        TestSession.getInstance().setLeftEyeContrast(100);
        TestSession.getInstance().reset();
        Activity close = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.CONTRAST_SENSITIVITY).putExtra("objectType", R.raw.shape11));
        close.findViewById(R.id.close_your_eye_ready_button).performClick();
        Intent next = shadowOf(close).getNextStartedActivity();
        // Six right answers at full contrast walk the index from 0 up to 5.
        for (int i = 0; i < 6; i++) {
            next = step(next, true, i, 100);
        }
        // Index 5 is then retried at 80 and 65, and a miss at 50 ends the round; the left eye
        // keeps 65, its last right step.
        next = step(step(step(next, true, 5, 80), true, 5, 65), false, 5, 50);
        assertNull(next);
        assertEquals(65, TestSession.getInstance().getLeftEyeContrast());
        // The break dialog must show the second-eye text; its ready button, plus 400 ms, starts
        // the second eye at index 0.
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(AppStartTest.shownTexts(pause.getWindow().getDecorView()).contains(close.getString(R.string.close_your_eye_second)));
        pause.findViewById(R.id.close_your_eye_ready_button).performClick();
        next = step(step(shadowOf(Screens.after(400)).getNextStartedActivity(), true, 0, 100), true, 1, 100);
        // a miss at full contrast goes back to half the index, faded
        next = step(step(step(next, false, 2, 100), true, 1, 80), false, 1, 65);
        // Right at 80 and a miss at 65 end the second eye, which records 80, and the returned
        // intent opens the result.
        assertEquals(AppItem.CONTRAST_SENSITIVITY, next.getSerializableExtra("resultFor"));
        assertEquals(80, TestSession.getInstance().getRightEyeContrast());
        Activity result = Screens.start(next);
        String texts = AppStartTest.shownTexts(result.getWindow().getDecorView()).toString();
        // The shown result text and the saved history are compared with fixed strings built from
        // both eyes' contrasts.
        assertTrue(texts, texts.contains("40% :" + result.getString(R.string.test_contrast_poor_sensitivity)));
        assertEquals("40% / 20%", HistoryService.getInstance().getLatestHistory(AppItem.CONTRAST_SENSITIVITY).getResult());
    }

    /** Opacity steps 100, 80, 65, 50, 35, 20, 5; each right answer records its step as the eye's contrast; after 5 the round ends. */
    @Test
    public void opacityStepsAndEyeContrast() throws Exception {
        AppStartTest.startLauncher();
        TestSession.getInstance().setLeftEyeContrast(100);
        TestSession.getInstance().reset();
        // Three identical letter items, each with E among its options, keep every round at index 0
        // with a right option always present.
        ArrayList<TestItem> items = new ArrayList<TestItem>();
        for (int i = 0; i < 3; i++) {
            TestItem item = new TestItem();
            item.setType("letter");
            item.setSymbol("E");
            item.setScore(0.6);
            item.setOptions(new ArrayList<String>(Arrays.asList("E", "F", "H", "K")));
            items.add(item);
        }
        TestSession.getInstance().setItems(items);
        TestSession.getInstance().setLetterItems(items);
        Intent next = new Intent(RuntimeEnvironment.getApplication(), TestActivityContrast.class);
        int[] steps = {100, 80, 65, 50, 35, 20, 5};
        for (int k = 0; k < steps.length; k++) {
            // Each right answer stores its own opacity as the left eye's contrast; after the 35
            // step, for example, it reads 35.
            next = step(next, true, 0, steps[k]);
            assertEquals(k == 0 ? 100 : steps[k], TestSession.getInstance().getLeftEyeContrast());
        }
        // After the 5 step the round ends with the break dialog, and the session is not
        // randomized.
        assertNull(next);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(TestSession.getInstance().isRandomized());
    }
}
