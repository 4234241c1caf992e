/*
 * Tests the colour arrangement screen: a 28-cell, 4-column grid where 16 caps lie along a snake of
 * cells and the other cells hold blanks with a negative answerIndex. The helpers work on the
 * activity's fields directly. drag presses a cell and, only if that press started a drag, feeds
 * the drag events to hue.dragListener. arrange rewrites hue.adapter.tiles without any drag, while
 * cellOf and capsAlong read the caps' positions back. One test runs the real flow from the hint
 * screens to the result screen and history. The others build the activity alone to check
 * computeResultMessage, markAnswers, and how nextCell, previousCell and a drop shift the caps
 * between two cells.
 */
package com.dalbenex.test.huetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Colour arrangement test: 16 caps along the snake of a 4-column grid. */
@RunWith(RobolectricTestRunner.class)
public class HueTestActivityTest {

    /** The cells of the snake in order: cell PATH[k] holds cap k when the caps are in order. */
    static final List<Integer> PATH = Arrays.asList(0, 4, 5, 6, 7, 11, 15, 14, 13, 12, 16, 20, 21, 22, 23, 27);

    /**
     * The drop position is the centre of the target cell in the grid's own coordinates, which is
     * how the listener can tell which cell was hit; events with no cell get (0, 0).
     */
    static DragEvent dragEvent(int action, View target) {
        return DragEventBuilder.newBuilder().setAction(action)
                .setX(target == null ? 0 : target.getLeft() + target.getWidth() / 2f)
                .setY(target == null ? 0 : target.getTop() + target.getHeight() / 2f).build();
    }

    /**
     * Presses on cell from; when that starts a drag (the phone buzzes), the system hands the drag and
     * the drop on cell to to the grid's listener.
     */
    static void drag(HueTestActivity hue, int from, int to) {
        View a = hue.grid.getChildAt(from);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN is sent, at the centre of the source cell; whether that becomes a
        // drag is left to the grid.
        hue.grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                a.getLeft() + a.getWidth() / 2f, a.getTop() + a.getHeight() / 2f, 0));
        // The buzz is the only sign that a drag began, so a press that starts nothing (such as on
        // the fixed start cap in cell 0) sends no drag events at all.
        if (shadowOf((Vibrator) hue.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating()) {
            View.OnDragListener listener = hue.dragListener;
            listener.onDrag(hue.grid, dragEvent(DragEvent.ACTION_DRAG_STARTED, null));
            listener.onDrag(hue.grid, dragEvent(DragEvent.ACTION_DROP, hue.grid.getChildAt(to)));
            listener.onDrag(hue.grid, dragEvent(DragEvent.ACTION_DRAG_ENDED, null));
        }
        // Idling 100 ms lets the work the drop posted, such as refreshing the grid, run before the
        // caller inspects tiles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Linear search over all 28 tiles; a cap that is in none of them fails the test with that cap
     * number.
     */
    static int cellOf(HueTestActivity hue, int cap) {
        for (int i = 0; i < hue.adapter.tiles.size(); i++) {
            if (hue.adapter.tiles.get(i).answerIndex == cap) {
                return i;
            }
        }
        throw new AssertionError(cap);
    }

    /**
     * Same path a user takes: launcher, then the hint route for COLOR_ARRANGEMENT, then its start
     * button.
     */
    static HueTestActivity open() throws Exception {
        AppStartTest.startLauncher();
        Activity intro = Screens.start(IntentRouter.getInstance().getHintIntent(AppItem.COLOR_ARRANGEMENT));
        intro.findViewById(R.id.hintStartButton).performClick();
        Activity hints = Screens.next();
        Intent next;
        // The hint screen is clicked until it starts the next activity; the loop has no limit and
        // ends only when something is started.
        while ((next = shadowOf(hints).getNextStartedActivity()) == null) {
            hints.findViewById(R.id.hintStartButton).performClick();
        }
        return (HueTestActivity) Screens.start(next);
    }

    @Test
    public void arrangingCapsInOrderGivesNormalResult() throws Exception {
        HueTestActivity hue = open();
        // 28 cells = 7 rows of 4; the snake's last cell is 27, and cap 0 already sits in cell 0
        // where it stays.
        assertEquals(28, hue.grid.getChildCount());
        assertEquals(0, hue.adapter.tiles.get(0).answerIndex);
        // The user drags each cap in turn to its cell along the snake.
        for (int cap = 1; cap < 16; cap++) {
            // Caps already in place are skipped, since a drag onto a cap's own cell is not needed.
            if (cellOf(hue, cap) != PATH.get(cap)) {
                drag(hue, cellOf(hue, cap), PATH.get(cap));
            }
            assertEquals(PATH.get(cap).intValue(), cellOf(hue, cap));
        }
        // Caps in order change colour smoothly along the snake.
        for (int k = 1; k < 16; k++) {
            int a = hue.adapter.tiles.get(PATH.get(k - 1)).color;
            int b = hue.adapter.tiles.get(PATH.get(k)).color;
            // Summed red, green and blue differences between caps next to each other on the snake
            // must stay under 50, e.g. (10, 5, 0) apart gives 15.
            assertTrue("cell " + PATH.get(k), Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                    + Math.abs(Color.blue(a) - Color.blue(b)) < 50);
        }
        Button check = (Button) hue.findViewById(R.id.checkanswer);
        // The first click only marks the tiles and relabels the button; a second click is needed
        // to leave the screen.
        check.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hue.getString(R.string.yourResult), check.getText().toString());
        // The drawable id is looked up by name, so it is compared as an int against each tile's
        // markResId.
        int correct = hue.getResources().getIdentifier("checkcorrect", "drawable", hue.getPackageName());
        // Cell 0 is left out: the start cap is never marked, and the check covers cells 4 to 27.
        for (int cell : PATH.subList(1, 16)) {
            assertEquals("cell " + cell, correct, hue.adapter.tiles.get(cell).markResId);
        }
        // Cell 27, the snake's last cell, must still have its colour tile drawn after marking.
        assertNotNull(hue.grid.getChildAt(27).findViewById(R.id.colorTile).getBackground());
        // The marked grid is frozen: a drag no longer moves anything.
        drag(hue, 4, 27);
        assertEquals(4, cellOf(hue, 1));

        // This second click finishes the activity and starts the result screen with the extras
        // below.
        check.performClick();
        assertTrue(hue.isFinishing());
        Intent result = shadowOf(hue).getNextStartedActivity();
        assertEquals(AppItem.COLOR_ARRANGEMENT, result.getSerializableExtra("resultFor"));
        assertEquals(hue.getString(R.string.normal), result.getStringExtra("defectType"));
        assertEquals(hue.getString(R.string.normal_vision), result.getStringExtra("hueResult"));
        assertNotNull(IntentRouter.getScreeningSession(hue));
        // The screening session travels to the result under the key used here, keeping the same
        // step number.
        assertEquals(IntentRouter.getScreeningSession(hue).getStep(),
                ((ScreeningSession) result.getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA")).getStep());
        // Starting the result intent is what shows the verdict and writes the history entry
        // checked next.
        Activity shown = Screens.start(result);
        assertTrue(AppStartTest.shownTexts(shown.getWindow().getDecorView()).contains(hue.getString(R.string.normal)));
        assertEquals(hue.getString(R.string.normal_vision),
                HistoryService.getInstance().getLatestHistory(AppItem.COLOR_ARRANGEMENT).getResult());
    }

    /** Places cap order[k] on the k-th cell of the snake, the blanks where they are. */
    static void arrange(HueTestActivity hue, int... order) {
        // Caps are indexed by answerIndex, so order must be a permutation of 0 to 15; tiles with a
        // negative index are the blanks and are never moved.
        ColorTile[] byCap = new ColorTile[16];
        for (ColorTile t : hue.adapter.tiles) {
            if (t.answerIndex >= 0) {
                byCap[t.answerIndex] = t;
            }
        }
        for (int k = 0; k < 16; k++) {
            // The list is written directly, with no drag and no redraw, so the grid shows the new
            // order only after its adapter is set again.
            hue.adapter.tiles.set(PATH.get(k), byCap[order[k]]);
        }
    }

    @Test
    public void calculatorTellsOrderFromCrossings() throws Exception {
        // Built without the hint screens, because only the calculator and markAnswers are
        // exercised here.
        HueTestActivity hue = Robolectric.buildActivity(HueTestActivity.class).setup().get();
        arrange(hue, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        // computeResultMessage both returns the message and stores the history value in
        // hue.hueResult.
        assertEquals(hue.getString(R.string.normal), hue.computeResultMessage());
        assertEquals(hue.getString(R.string.normal_vision), hue.hueResult);
        // Swapping two neighbours is a slip, not a defect.
        arrange(hue, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 14);
        assertEquals(hue.getString(R.string.normal), hue.computeResultMessage());
        // Crossing the circle back and forth is a strong defect along the crossing axis.
        arrange(hue, 0, 15, 1, 14, 2, 13, 3, 12, 4, 11, 5, 10, 6, 9, 7, 8);
        assertEquals(hue.getString(R.string.test_color_arrangement_answer_strong_red), hue.computeResultMessage());
        assertEquals(hue.getString(R.string.red_strong), hue.hueResult);
        // The same zigzag shifted by one cap, 0, 1, 15, 2, 14, must read as strong green instead.
        arrange(hue, 0, 1, 15, 2, 14, 3, 13, 4, 12, 5, 11, 6, 10, 7, 9, 8);
        assertEquals(hue.getString(R.string.test_color_arrangement_answer_strong_green), hue.computeResultMessage());
        // Only the misplaced caps are marked wrong.
        arrange(hue, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 14);
        hue.markAnswers(hue.adapter.tiles, 0);
        int wrong = hue.getResources().getIdentifier("checkwrong", "drawable", hue.getPackageName());
        List<Integer> wrongCells = new ArrayList<Integer>();
        for (int cell : PATH) {
            if (hue.adapter.tiles.get(cell).markResId == wrong) {
                wrongCells.add(cell);
            }
        }
        // With 14 and 15 swapped, cap 15 sits at PATH[14] = 23 and cap 14 at PATH[15] = 27, and
        // those two cells alone are marked wrong.
        assertEquals(Arrays.asList(23, 27), wrongCells);
    }

    @Test
    public void dragWalksTheSnake() throws Exception {
        HueTestActivity hue = Robolectric.buildActivity(HueTestActivity.class).setup().get();
        List<Integer> forward = new ArrayList<Integer>(Collections.singletonList(4));
        // Walks forward from cell 4 until nextCell reaches 27; the loop ends only on reaching 27,
        // so a walk that misses it never stops.
        for (int c = 4; c != 27; c = hue.adapter.nextCell(c, false)) {
            forward.add(hue.adapter.nextCell(c, false));
        }
        assertEquals(PATH.subList(1, 16), forward);
        List<Integer> back = new ArrayList<Integer>(Collections.singletonList(27));
        // The backward walk is collected from 27 down to 4 and reversed, so it must list the same
        // cells in snake order.
        for (int c = 27; c != 4; c = hue.adapter.previousCell(c, false)) {
            back.add(hue.adapter.previousCell(c, false));
        }
        Collections.reverse(back);
        assertEquals(PATH.subList(1, 16), back);
        // The tiles between move one step along the snake, whichever way the index runs.
        arrange(hue, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
        // Re-setting the adapter makes the grid draw the tiles that arrange wrote, so drag finds
        // the right views.
        hue.grid.setAdapter(hue.adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 5 is PATH[2] and cell 13 is PATH[8]: cap 2 lands on PATH[8], and caps 3 to 8 each
        // step back one cell.
        drag(hue, 5, 13);   // cap 2 forward past 3..8
        assertEquals(Arrays.asList(0, 1, 3, 4, 5, 6, 7, 8, 2, 9, 10), capsAlong(hue).subList(0, 11));
        // Cell 13 is PATH[8] and cell 15 is PATH[6], so this moves back on the snake although the
        // index rises; caps 7 and 8 step forward.
        drag(hue, 13, 15);  // back within the row, by rising index
        assertEquals(Arrays.asList(0, 1, 3, 4, 5, 6, 2, 7, 8, 9, 10), capsAlong(hue).subList(0, 11));
        // Cell 15 is PATH[6] and cell 12 is PATH[9], so this moves forward on the snake although
        // the index falls; caps 7 to 9 step back.
        drag(hue, 15, 12);  // forward within the row, by falling index
        assertEquals(Arrays.asList(0, 1, 3, 4, 5, 6, 7, 8, 9, 2, 10), capsAlong(hue).subList(0, 11));
        // Cell 12 is PATH[9] and cell 4 is PATH[1]: cap 2 moves to the front, and caps 1 and 3 to
        // 9 step forward one cell.
        drag(hue, 12, 4);
        assertEquals(Arrays.asList(0, 2, 1, 3, 4, 5, 6, 7, 8, 9, 10), capsAlong(hue).subList(0, 11));
        drag(hue, 4, 0);    // the start cap takes no drop
        drag(hue, 0, 5);    // and is never dragged
        // Neither drag touching cell 0 changed anything, so the first four caps are as the
        // previous drag left them.
        assertEquals(Arrays.asList(0, 2, 1, 3), capsAlong(hue).subList(0, 4));
    }

    /**
     * Lists each cap's answerIndex in snake order, so a list equal to 0..15 means the caps are in
     * order.
     */
    static List<Integer> capsAlong(HueTestActivity hue) {
        List<Integer> caps = new ArrayList<Integer>();
        for (int cell : PATH) {
            caps.add(hue.adapter.tiles.get(cell).answerIndex);
        }
        return caps;
    }
}
