/*
 * Checks that leaving the answers screen of four two-eye tests puts each test's shared state back
 * at the first eye. For each test, the state is first set to its second-eye value. The screen is
 * then opened directly by intent, and Back followed by the popup's Yes leaves it. The state is
 * then read again. Only the shared leave helper touches the screens; each block sets and checks
 * one test's own singleton.
 */
package com.dalbenex.test.astigmatism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.data.ResourceHolder;
import com.dalbenex.test.centralvision.AnswersActivityCentralVision;
import com.dalbenex.test.centralvision.CentralVisionState;
import com.dalbenex.test.glasseschecker.AnswersActivityDuochrome;
import com.dalbenex.test.glasseschecker.TestState;
import com.dalbenex.test.red.AnswersActivityRed;
import com.dalbenex.test.red.RedTestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Leaving a two-eye test after its close-eye break (Back, Yes) lets the next run start at the first eye. */
@RunWith(RobolectricTestRunner.class)
public class ExitAfterBreakTest {

    /**
     * The latest dialog has to be the exit popup that onBackPressed opens, and pressing its Yes
     * must finish the screen.
     */
    private static void leave(Class<? extends Activity> screen) {
        Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondEyeFlagsGoBackToTheFirstEye() {
        AstigmatismTestState.getInstance().setSecondChance(false);
        leave(AnswersActivityAstigmatism.class);
        assertTrue(AstigmatismTestState.getInstance().isSecondChance());

        // Duochrome keeps a second value in ResourceHolder; presetting the counter to 2 shows that
        // leaving sets it back to 0.
        TestState.getInstance().setFirstRound(false);
        ResourceHolder.glassesAnswerCounter = 2;
        leave(AnswersActivityDuochrome.class);
        assertTrue(TestState.getInstance().isFirstRound());
        assertEquals(0, ResourceHolder.glassesAnswerCounter);

        RedTestState.getInstance().setFirstRound(false);
        leave(AnswersActivityRed.class);
        assertTrue(RedTestState.getInstance().isFirstRound());

        // For central vision, a false showDialogNext stands for the second eye, and leaving must
        // restore it to true.
        CentralVisionState.getInstance().setShowDialogNext(false);
        leave(AnswersActivityCentralVision.class);
        assertTrue(CentralVisionState.getInstance().isShowDialogNext());
    }
}
