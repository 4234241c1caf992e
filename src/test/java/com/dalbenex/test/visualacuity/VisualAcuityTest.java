/*
 * Robolectric tests that walk the visual-acuity check screen by screen and then read the shared
 * TestSession and HistoryService. ready() resets the session and clicks past the close-your-eye
 * screen, returning the unstarted intent of the first test screen. A test starts that intent,
 * reaches the answers screen by a fling or by waiting, and calls answer() for the next intent,
 * where null ends a round. The session singleton outlives every screen, so the tests restart it
 * between rounds.
 */
package com.dalbenex.test.visualacuity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VisualAcuityTest {
    /**
     * Answer buttons in the order answer() scans them; a wrong answer clicks the first one whose
     * tag differs from the symbol.
     */
    private static final int[] OPTIONS = {R.id.newanswerBtn1, R.id.newanswerBtn2, R.id.newanswerBtn3, R.id.newanswerBtn4};

    @After
    public void leave() {
        // JUnit runs this after every test, failed ones included, so Screens.leave is reached even
        // when an assertion ends a test early.
        Screens.leave();
    }

    /** Ready on the close-your-eye screen with the chosen shape: the intent of the first test screen. */
    private Intent ready(int shape) throws Exception {
        AppStartTest.startLauncher();
        // The session is a singleton shared across tests, so its vision is zeroed and the round
        // restarted before each start.
        TestSession.getInstance().setFirstRoundVision(0);
        TestSession.getInstance().restart();
        Activity close = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.VISUAL_ACUITY).putExtra("objectType", shape));
        close.findViewById(R.id.close_your_eye_ready_button).performClick();
        // Robolectric only records the started intent here; the caller still has to start it with
        // Screens.start.
        return shadowOf(close).getNextStartedActivity();
    }

    /** Clicks the option for {@code symbol}, or another; the next screen's intent, or null. */
    private Intent answer(Activity answers, String symbol, boolean right) {
        // With right true this picks the first option whose tag equals the symbol, ignoring case;
        // with right false it picks the first one that differs.
        for (int id : OPTIONS) {
            Button b = (Button) answers.findViewById(id);
            if (symbol.equalsIgnoreCase((String) b.getTag()) == right) {
                b.performClick();
                // Advances the main looper 400 ms so delayed work from the click runs first; null
                // comes back when nothing was started, and callers read that as the end of the
                // round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                return shadowOf(answers).getNextStartedActivity();
            }
        }
        throw new AssertionError("no option");
    }

    /** Letters: each eye climbs the ladder until it misses (level 7 asks twice); the break; the result shows and saves both eyes. */
    @Test
    public void bothEyesToResult() throws Exception {
        Intent next = ready(R.raw.shape11);
        // Pairs of expected question index and answer, r for right and w for wrong: the first eye
        // is right up to index 5 and misses index 6 twice, and the second misses at index 3. A
        // right answer at index 0 counts as 0.1, so last rights at 5 and 2 give the 60% and 30%
        // asserted below.
        String[] eyes = {"0r1r2r3r4r5r6w6w", "0r1r2r3w"};
        for (String plan : eyes) {
            for (int k = 0; k < plan.length(); k += 2) {
                Activity test = Screens.start(next);
                // The digit as a number; the doubled 6 checks that the first miss at that index
                // keeps the same question.
                assertEquals(plan.charAt(k) - '0', TestSession.getInstance().getCurrentIndex());
                String shown = ((TextView) test.findViewById(R.id.testImage)).getText().toString();
                // Even-numbered questions leave the test screen by a fling and the others by a 5 s
                // wait, so both ways to the answers screen are covered.
                if (k % 4 == 0) {
                    Screens.fling(test.findViewById(R.id.testMainLayout), true);
                } else {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                }
                next = answer(Screens.next(), shown, plan.charAt(k + 1) == 'r');
            }
            // The reference comparison holds because plan comes from this array. After the first
            // eye answer() returns null and a dialog asks for the second eye; its ready button
            // starts that eye's first question.
            if (plan == eyes[0]) {
                assertNull(next);
                Dialog pause = ShadowDialog.getLatestDialog();
                assertTrue(AppStartTest.shownTexts(pause.getWindow().getDecorView()).contains(pause.getContext().getString(R.string.close_your_eye_second)));
                pause.findViewById(R.id.close_your_eye_ready_button).performClick();
                next = shadowOf(Screens.current()).getNextStartedActivity();
            }
        }
        assertEquals(AppItem.VISUAL_ACUITY, next.getSerializableExtra("resultFor"));
        Activity result = Screens.start(next);
        String texts = AppStartTest.shownTexts(result.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("60% vision") && texts.contains("30% vision"));
        assertEquals("60%  / 30% ", HistoryService.getInstance().getLatestHistory(AppItem.VISUAL_ACUITY).getResult());
    }

    /** Each shape shows its symbol set; the four options show the symbols, and the right one moves up. */
    @Test
    public void eachSymbolSet() throws Exception {
        // The first two shapes are drawn as text and the other three as images, hence the s < 2
        // checks.
        int[] shapes = {R.raw.shape11, R.raw.shape13, R.raw.shape10, R.raw.shape12, R.raw.shape1};
        for (int s = 0; s < shapes.length; s++) {
            Activity test = Screens.start(ready(shapes[s]));
            Optotype shown = TestSession.getInstance().getQuestions().get(0);
            TextView text = (TextView) test.findViewById(R.id.testImage);
            if (s < 2) {
                assertEquals(shown.getOrientation(), text.getText().toString());
            } else {
                assertEquals(View.GONE, text.getVisibility());
                assertNotNull(((ImageView) test.findViewById(R.id.newTestImage)).getDrawable());
            }
            Screens.fling(test.findViewById(R.id.testMainLayout), true);
            Activity answers = Screens.next();
            for (int id : OPTIONS) {
                Button b = (Button) answers.findViewById(id);
                assertTrue(s < 2 ? b.getText().equals(b.getTag()) : b.getCompoundDrawables()[0] != null);
            }
            Intent next = answer(answers, shown.getOrientation(), true);
            assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, TestSession.getInstance().getCurrentIndex());
            assertEquals(0.1, TestSession.getInstance().getFirstRoundVision(), 1e-9);
            Screens.current().finish();
            TestSession.getInstance().restart();
        }
    }

    /**
     * The ladder: below level 7 one answer decides; from 7 to 10 a level needs level-6 right answers
     * to move on, repeats the question meanwhile, and ends the round at the (level-6)th miss.
     */
    @Test
    public void thresholdLadder() throws Exception {
        AppStartTest.startLauncher();
        // level, answers (r right, w wrong), what follows each: n next, s same question, e end of round
        String[][] cases = {{"5", "r", "n"}, {"5", "w", "e"}, {"7", "wr", "sn"}, {"7", "ww", "se"},
            {"8", "rr", "sn"}, {"8", "rwr", "ssn"}, {"8", "ww", "se"}, {"9", "rrr", "ssn"}, {"9", "www", "sse"},
            {"10", "rrrr", "sssn"}, {"10", "wwww", "ssse"}};
        // For example, in {"8", "rwr", "ssn"} the first right and the miss keep question 0 and the
        // second right moves to 1. In {"7", "ww", "se"} the first miss at level 7 still repeats
        // the question and the second ends the round.
        for (String[] c : cases) {
            TestSession.getInstance().restart();
            ArrayList<Optotype> ladder = new ArrayList<Optotype>();
            // Three identical E questions at one level, so moving on shows as index 1 and a repeat
            // as index 0.
            for (int i = 0; i < 3; i++) {
                Optotype o = new Optotype();
                o.setType("letter");
                o.setOrientation("E");
                o.setOptions(new ArrayList<String>(Arrays.asList("E", "F", "H", "K")));
                o.setVision(Integer.parseInt(c[0]) / 10.0);
                ladder.add(o);
            }
            TestSession.getInstance().setQuestions(ladder);
            for (int k = 0; k < c[1].length(); k++) {
                Activity answers = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AnswersActivity.class));
                Intent next = answer(answers, "E", c[1].charAt(k) == 'r');
                // null means the round ended, index 1 means the next question, and anything else
                // means the same one again.
                String got = next == null ? "e" : TestSession.getInstance().getCurrentIndex() == 1 ? "n" : "s";
                assertEquals(Arrays.toString(c) + " at " + k, c[2].substring(k, k + 1), got);
            }
            // Only cases with a right answer are checked here; the first-round vision must then
            // equal the level, e.g. 0.8 for "8".
            if (c[1].contains("r")) {
                assertEquals(Arrays.toString(c), Integer.parseInt(c[0]) / 10.0, TestSession.getInstance().getFirstRoundVision(), 1e-9);
            }
            Screens.current().finish();
        }
    }

    /** A symbol of s mm is drawn s mm tall whatever the density: text in pixels, images as an s mm square. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sizeInMillimetres() throws Exception {
        Activity test = Screens.start(ready(R.raw.shape11));
        float mm = TestSession.getInstance().getQuestions().get(0).getSize();
        // Millimetres to pixels at the horizontal dpi, e.g. 10 mm at an xdpi of 320 gives 10 × 320
        // / 25.4 ≈ 126 px; the text size may be off by half a pixel.
        float px = mm * test.getResources().getDisplayMetrics().xdpi / 25.4f;
        assertEquals(px, ((TextView) test.findViewById(R.id.testImage)).getTextSize(), 0.5f);
        Screens.current().finish();
        test = Screens.start(ready(R.raw.shape10));
        BitmapDrawable image = (BitmapDrawable) ((ImageView) test.findViewById(R.id.newTestImage)).getDrawable();
        // The bitmap is a square whose side is the pixel size cut to an int, e.g. 125.98 gives
        // 125.
        assertEquals((int) px, image.getBitmap().getWidth());
        assertEquals((int) px, image.getBitmap().getHeight());
    }
}
