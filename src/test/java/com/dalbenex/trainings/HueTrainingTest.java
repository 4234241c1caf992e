/*
 * Robolectric tests of the hue game, where the player taps the one tile whose colour differs.
 * Static helpers read tile colours from the GridView, find and tap the odd tile, and read the
 * score; play() makes all its right taps before its wrong ones. firstLevel() opens the game from
 * the launcher. levelResult() runs the clock out, checks that the game finished and started the
 * next-level screen, then starts that screen and waits for it. The tests follow scores, unlocks,
 * saved history and the Next and Finish buttons.
 */
package com.dalbenex.trainings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.Screens;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.tabs.HomeActivity;
import com.dalbenex.trainings.game.hue.HueTrainingActivity;
import com.dalbenex.trainings.game.hue.HueTrainingNextLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Hue training: find the odd tile in the grid against the clock, level after level. */
@RunWith(RobolectricTestRunner.class)
public class HueTrainingTest {

    /**
     * Reads the colour of tile i from the background of its tvText view, which must be a
     * ColorDrawable.
     */
    static int colorAt(GridView grid, int i) {
        return ((ColorDrawable) grid.getChildAt(i).findViewById(R.id.tvText).getBackground()).getColor();
    }

    /** The one tile whose colour differs from the others'. */
    static int oddTile(GridView grid) {
        // A tile counts as odd when it differs from both of the next two tiles, wrapping round.
        // With one odd tile among at least three, every other tile matches one of its next two.
        // For colours A A B A, tile 2 differs from tiles 3 and 0, while tile 1 matches tile 3.
        int n = grid.getChildCount();
        for (int i = 0; i < n; i++) {
            if (colorAt(grid, i) != colorAt(grid, (i + 1) % n) && colorAt(grid, i) != colorAt(grid, (i + 2) % n)) {
                return i;
            }
        }
        throw new AssertionError("no odd tile");
    }

    static void tap(GridView grid, int i) {
        // The position doubles as the item id; idling then runs whatever the click posted on the
        // main looper.
        grid.performItemClick(grid.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String score(Activity game) {
        return ((TextView) game.findViewById(R.id.forscore)).getText().toString();
    }

    static Activity play(Activity game, int rightTaps, int wrongTaps) {
        GridView grid = (GridView) game.findViewById(R.id.gvMain);
        for (int k = 0; k < rightTaps; k++) {
            tap(grid, oddTile(grid));
        }
        for (int k = 0; k < wrongTaps; k++) {
            // The tile after the odd one, wrapping round, always has the common colour, so this is
            // a wrong tap.
            tap(grid, (oddTile(grid) + 1) % grid.getChildCount());
        }
        return game;
    }

    static Activity firstLevel() throws Exception {
        AppStartTest.startLauncher();
        Activity game = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.HUE_ARRANGEMENT));
        GridView grid = (GridView) game.findViewById(R.id.gvMain);
        // The opening level is a 2 × 2 grid.
        assertEquals(4, grid.getChildCount());
        assertEquals(2, grid.getNumColumns());
        return game;
    }

    static Activity levelResult(Activity game) throws Exception {
        // Twenty seconds of clock run the level's time out; the game must then be finishing and
        // must have started the next-level screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(HueTrainingNextLevelActivity.class.getName(), next.getComponent().getClassName());
        Screens.start(next);
        return Screens.after(4000);   // the HP rise, then the counter
    }

    @Test
    public void passingLevelUnlocksNextAndFinishSavesIt() throws Exception {
        Activity game = play(firstLevel(), 11, 1);
        // Eleven right taps and one wrong one: 11 × 100 − 50 = 1050, which fits 100 per right tap
        // and 50 off for the wrong one.
        assertEquals("1050", score(game));
        // The vibrator's last run lasted 50 ms.
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        Activity result = levelResult(game);
        List<String> texts = AppStartTest.shownTexts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("You have unlocked Level 3."));
        assertTrue(texts.toString(), texts.contains("+15 HP") && texts.contains("15 HP"));

        // Finish saves the history checked next (level 3, the score and the HP), and home then
        // shows Level 3.
        result.findViewById(R.id.finish).performClick();
        assertTrue(result.isFinishing());
        History saved = HistoryService.getInstance().getLatestHistory(AppItem.HUE_ARRANGEMENT);
        assertEquals(3, saved.getLevel());
        assertEquals(1050, saved.getPoints());
        assertEquals(15, saved.getHealthPoints());
        Activity home = AppStartTest.startLauncher();
        assertTrue(AppStartTest.shownTexts(home.getWindow().getDecorView()).toString().contains("Level 3"));
    }

    @Test
    public void nextGoesUpALevelOnlyAfterAPass() throws Exception {
        // No right taps and two wrong ones fail the level, so no unlock text shows.
        Activity result = levelResult(play(firstLevel(), 0, 2));
        assertFalse(AppStartTest.shownTexts(result.getWindow().getDecorView()).toString().contains("unlocked"));
        result.findViewById(R.id.resultNext).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(HueTrainingActivity.class.getName(), again.getComponent().getClassName());
        // After a fail, Next replays the same level: levelCount stays 2, history is saved at level
        // 2, and the grid is still 4 tiles.
        assertEquals(2, again.getIntExtra("levelCount", 0));
        assertEquals(2, HistoryService.getInstance().getLatestHistory(AppItem.HUE_ARRANGEMENT).getLevel());
        Activity game = Screens.start(again);
        assertEquals(4, ((GridView) game.findViewById(R.id.gvMain)).getChildCount());

        // Ten right taps pass this level, and the level after it is a 3 × 3 grid of 9 tiles.
        result = levelResult(play(game, 10, 0));
        result.findViewById(R.id.resultNext).performClick();
        Activity level3 = Screens.start(shadowOf(result).getNextStartedActivity());
        GridView grid = (GridView) level3.findViewById(R.id.gvMain);
        assertEquals(9, grid.getChildCount());
        play(level3, 1, 0);
        assertEquals("120", score(level3));   // points rise by a fifth a level
        // A wrong tap at this level takes 60, half of a right tap: 120 − 60 = 60.
        play(level3, 0, 1);
        assertEquals("60", score(level3));
    }

    /** From home a saved level 8 still plays 2 × 2; its pass unlocks level 9, which keeps its number and its higher mark. */
    @Test
    public void savedLevelEightGoesOnToLevelNine() throws Exception {
        History saved = new History();
        saved.setItem(AppItem.HUE_ARRANGEMENT);
        saved.setLevel(8);
        // Only the item and the level are set on this history before the launcher starts.
        HistoryService.getInstance().saveHistory(saved);
        AppStartTest.startLauncher();
        Activity game = Screens.start(ActivityRouter.getInstance().getActivityIntent(AppItem.HUE_ARRANGEMENT));
        assertEquals(4, ((GridView) game.findViewById(R.id.gvMain)).getChildCount());
        Activity result = levelResult(play(game, 10, 0));   // 1000: exactly the mark
        assertTrue(AppStartTest.shownTexts(result.getWindow().getDecorView()).contains("You have unlocked Level 9."));

        result.findViewById(R.id.resultNext).performClick();
        Activity level9 = Screens.start(shadowOf(result).getNextStartedActivity());
        result = levelResult(play(level9, 9, 0));   // 1080, under the mark of 1200
        // The result screen's intent still names level 9.
        assertEquals(9, result.getIntent().getIntExtra("levelCount", 0));
        assertFalse(AppStartTest.shownTexts(result.getWindow().getDecorView()).toString().contains("unlocked"));
    }

    /** A level that the system destroys (not Back) opens no result screen when its time runs out. */
    @Test
    public void destroyedLevelOpensNoResult() throws Exception {
        Activity game = firstLevel();
        // Screens.leave comes before the clock runs, so the time-out falls after the game is gone,
        // and no screen may be started then.
        Screens.leave();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Level 40 finishes the training only at the mark that it was handed; Next then opens home once. */
    @Test
    public void lastLevelFinishesAtItsMarkAndNextOpensHomeOnce() {
        // A last-level result screen built by hand, carrying the mark it must reach.
        Intent end = new Intent(RuntimeEnvironment.getApplication(), HueTrainingNextLevelActivity.class)
                .putExtra("levelCount", 40).putExtra("passNextLevelScore", 5000);
        String finished = RuntimeEnvironment.getApplication().getString(R.string.training_hue_finish);
        // 4000 is under the mark of 5000, so the finish text stays hidden; the 5000 below meets it
        // exactly, and equal counts as reaching it.
        Screens.start(new Intent(end).putExtra("score", 4000));
        assertFalse(AppStartTest.shownTexts(Screens.after(4000).getWindow().getDecorView()).contains(finished));
        Screens.start(new Intent(end).putExtra("score", 5000));
        Activity result = Screens.after(4000);
        assertTrue(AppStartTest.shownTexts(result.getWindow().getDecorView()).contains(finished));
        result.findViewById(R.id.resultNext).performClick();
        // getNextStartedActivity consumes each intent, so the null that follows proves the click
        // started just one screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(result).getNextStartedActivity());
    }
}
