/*
 * Opens ResultActivity with the extras the tests give it and checks the tab host and pager on the
 * screen. It checks the history page and the Explore, Finish and Next controls, and that the
 * chosen tab survives recreation. open builds the screen and idles the main looper so posted pager
 * and fragment work has run. colourResult prepares SessionState and a screening session already
 * advanced past colour blindness, as the colour test does when it opens results.
 */
package com.dalbenex.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.test.colorblindness.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The result screen, opened with the extras that the tests hand it. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static ActivityController<ResultActivity> open(Intent intent) {
        // The pager and fragments finish after setup on the main looper, so it is idled before
        // returning.
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The colour blindness result as LaunchResultRunnable opens it. */
    private static Intent colourResult(int correct) {
        // The result reads its correct count from the shared SessionState.
        SessionState.getInstance().setCorrectCount(correct);
        ScreeningSession session = new ScreeningSession(Arrays.asList(AppItem.COLOR_BLINDNESS, AppItem.COLOR_ARRANGEMENT));
        // One step taken, so the session's next item is colour arrangement.
        session.nextStep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        IntentRouter.putScreeningSession(intent, session);
        return intent.putExtra("resultFor", AppItem.COLOR_BLINDNESS);
    }

    /** Opened without a session (as the eye tests open it) on the very first test: four pages, one row saved, no Next, Explore, Finish. */
    @Test
    public void firstResultWithoutSession() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opening the screen with only resultFor is what saves the row.
        ResultActivity screen = open(new Intent(app, ResultActivity.class).putExtra("resultFor", AppItem.ASTIGMATISM)).get();
        List<History> rows = HistoryService.getInstance().getHistoryForItem(AppItem.ASTIGMATISM, 5);
        // Exactly one row afterwards: the row this opening saved.
        assertEquals(1, rows.size());
        // Tabs and pager pages must match, four each.
        assertEquals(4, ((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.test_results_view).getVisibility());
        assertEquals(rows.get(0).getResult(), ((TextView) screen.findViewById(R.id.resultToday)).getText().toString());
        assertTrue(AppStartTest.shownTexts(screen.findViewById(R.id.viewpager)).containsAll(Arrays.asList(
                app.getString(R.string.result_science_desc), app.getString(R.string.result_explore))));
        // Without a session there is no next item, so Next is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.resultNext).getVisibility());

        // Explore opens the store page in a VIEW intent and closes the result screen.
        screen.findViewById(R.id.explore_layout).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"));
        assertTrue(screen.isFinishing());

        // A fresh screen, since the first one is finishing.
        screen = open(new Intent(app, ResultActivity.class).putExtra("resultFor", AppItem.ASTIGMATISM)).get();
        screen.findViewById(R.id.resultFinish).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The history page: today's result, then up to two earlier ones, newest first. */
    @Test
    public void historyPageShowsTodayAndTwoEarlier() throws Exception {
        int now = (int) (System.currentTimeMillis() / 1000);
        // Rows dated 3, 2 and 1 days back, saved oldest first.
        for (int day = 3; day >= 1; day--) {
            History earlier = new History();
            earlier.setItem(AppItem.COLOR_BLINDNESS);
            earlier.setResult("day " + day);
            earlier.setTime(now - day * 86400);
            HistoryService.getInstance().saveHistory(earlier);
        }
        ResultActivity screen = open(colourResult(4)).get();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The today field shows the not-found text.
        assertEquals(screen.getString(R.string.result_not_found),
                ((TextView) screen.findViewById(R.id.resultToday)).getText().toString());
        List<String> earlier = AppStartTest.shownTexts(screen.findViewById(R.id.listRight));
        // The right list shows the two newest earlier rows, newest first. The day 3 row is left
        // out.
        assertEquals(Arrays.asList("day 1", "day 2"), earlier);
        // The left list shows two entries as well.
        assertEquals(2, AppStartTest.shownTexts(screen.findViewById(R.id.listLeft)).size());
    }

    /** A training result has no history: three tabs over three pages, and the second tab shows the science page. */
    @Test
    public void trainingResultTabsMatchItsPages() {
        Context app = RuntimeEnvironment.getApplication();
        ResultActivity screen = open(new Intent(app, ResultActivity.class).putExtra("resultFor", AppItem.HUE_ARRANGEMENT)).get();
        TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        // Clicking the second tab moves the pager to page 1, and that page is the AboutFragment.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((ResultPagerAdapter) pager.getAdapter()).getItem(1) instanceof AboutFragment);
    }

    /** Two history pages made one after the other each show their own item's latest result. */
    @Test
    public void historyPagesKeepTheirOwnItems() {
        // Each item gets one row whose result is its own name, so the text shown identifies the
        // item.
        for (AppItem item : new AppItem[]{AppItem.ASTIGMATISM, AppItem.RED_DESATURATION}) {
            History saved = new History();
            saved.setItem(item);
            saved.setResult(item.name());
            HistoryService.getInstance().saveHistory(saved);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultHistoryFragment astigmatism = ResultHistoryFragment.newInstance(host, AppItem.ASTIGMATISM);
        // The result is unused: the call only creates a second page for another item after the
        // first.
        ResultHistoryFragment.newInstance(host, AppItem.RED_DESATURATION);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, astigmatism).commitNow();
        // The first fragment still shows astigmatism after the second newInstance call.
        assertEquals(AppItem.ASTIGMATISM.name(), ((TextView) astigmatism.getView().findViewById(R.id.resultToday)).getText().toString());
    }

    /** The chosen tab is saved and restored with the screen. */
    @Test
    public void selectedTabSurvivesRecreation() {
        ActivityController<ResultActivity> controller = open(colourResult(4));
        ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A new screen from a fresh intent, restored from the saved bundle.
        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, colourResult(4)).setup(state).get();
        assertEquals(2, ((TabHost) again.findViewById(android.R.id.tabhost)).getCurrentTab());
        // The restored tab and pager both sit at 2, kept in step.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
