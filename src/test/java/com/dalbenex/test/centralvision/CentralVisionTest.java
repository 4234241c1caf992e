/*
 * Robolectric tests for the central vision grid screening, driven through Screens with the
 * CentralVisionState singleton reset before each test. The walk-through runs four grids, two per
 * eye, with the close-eye break after the second. It records each grid's background colour and
 * compares it with the colour list that the session loaded. It then checks the result text and the
 * saved history. A second test calls QuestionLoader directly many times to check how it draws the
 * colour list.
 */
package com.dalbenex.test.centralvision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.result.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CentralVisionTest {

    /**
     * The state is a singleton, so it is reset, and showDialogNext is set to true so the run
     * starts with the first eye.
     */
    @Before
    public void freshState() {
        CentralVisionState.getInstance().reset();
        CentralVisionState.getInstance().setShowDialogNext(true);
    }

    /** Four grids in the loaded colours, two per eye; the first eye saw wavy lines, the second none. */
    @Test
    public void twoGridsPerEyeThenResultPerEye() {
        Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.CENTRAL_VISION));
        Screens.click(R.id.close_your_eye_ready_button);
        List<Integer> backgrounds = new ArrayList<Integer>();
        for (int grid = 0; grid < 4; grid++) {
            TestActivityCentralVision test = (TestActivityCentralVision) Screens.next();
            // The grid's background colour is read before answering, to be compared with the
            // loaded colour codes below.
            backgrounds.add(((ColorDrawable) test.gridView.getBackground()).getColor());
            // Grid 0 opens the answers by fling and the others by the 5000 ms timer.
            if (grid == 0) {
                Screens.fling(test.gridView, true);
            } else {
                Screens.after(5000);
            }
            Screens.next();
            // Grid 0 takes the first answer (wavy lines) and the others the fourth, so only one
            // eye should come out changed.
            Screens.click(grid == 0 ? R.id.answerBtn1 : R.id.answerBtn4);
            if (grid == 1) {
                Screens.ready();
            }
        }
        // Colour code 1 expects a white background and any other code black; for example, [0, 3,
        // 1, 2] expects BLACK, BLACK, WHITE, BLACK.
        List<Integer> expected = new ArrayList<Integer>();
        for (int colour : CentralVisionState.getInstance().getColorList()) {
            expected.add(colour == 1 ? Color.WHITE : Color.BLACK);
        }
        assertEquals(expected, backgrounds);
        Activity result = Screens.next();
        assertTrue(result instanceof ResultActivity);
        List<String> texts = AppStartTest.shownTexts(result.getWindow().getDecorView());
        String changed = result.getString(R.string.eyetextnegative_long_central_vision);
        // The changed-eye text must show exactly once, for the first eye only.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, changed));
        assertEquals(result.getString(R.string.result_found),
                HistoryService.getInstance().getLatestHistory(AppItem.CENTRAL_VISION).getResult());
    }

    /** Each eye gets one grid of {0, 1} (white or black lines) and one of {2, 3, 4} (red, blue, yellow). */
    @Test
    public void loaderGivesEachEyeALetterAndANumberColour() {
        // The loader's draw is repeated 20 times so that a bad draw is likely to show; even
        // positions must be 0 or 1 and odd ones 2 to 4, so [1, 4, 0, 2] passes.
        for (int run = 0; run < 20; run++) {
            QuestionLoader.loadCentralVisionTest(RuntimeEnvironment.getApplication());
            List<Integer> colours = CentralVisionState.getInstance().getColorList();
            assertEquals(4, colours.size());
            for (int i = 0; i < 4; i++) {
                assertTrue(colours.toString(), i % 2 == 0 ? colours.get(i) <= 1 : colours.get(i) >= 2 && colours.get(i) <= 4);
            }
        }
    }
}
