/*
 * Drives the launcher activity under Robolectric to check the home screen: the tab strip and the
 * header that hides as the workout list scrolls, the drawer items and the intents they start, the
 * floating action menu, and view links routed to the home activity. The static helpers search the
 * view tree for shown text, the drawer's list and the menu's main button, and they fake touches
 * with timed MotionEvents. Frames.run and idle advance the main looper so that animations and
 * posted work settle before each assertion. ScreenViews swaps itself into AnalyticsManager's
 * tracker map, so only screen views sent after it is built are recorded. Started activities are
 * read from the shadow's queue one at a time, so each check consumes exactly one intent.
 */
package com.dalbenex.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.Frames;
import com.dalbenex.R;
import com.dalbenex.activity.AboutActivity;
import com.dalbenex.activity.SettingsActivity;
import com.dalbenex.activity.testtraining.HintStartActivity;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.TrackerId;
import com.dalbenex.feedback.FeedbackActivity;
import com.dalbenex.floatingbutton.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home screen: tabs and header, drawer, floating action menu, links. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Moves the main looper's clock forward by millis and runs whatever becomes due in that time,
     * so delayed runnables and animations up to that length fire.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shown view whose text is {@code text}, or null. */
    static View shownText(View view, String text) {
        // Hidden or unattached subtrees are skipped whole, so text inside a GONE or invisible
        // parent is never returned.
        if (!view.isShown()) {
            return null;
        }
        // Matches only when the whole text is equal; the search is depth-first, so the first match
        // in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fakes a drag: DOWN at (x, y), then ten MOVE events 100 ms apart stepping y linearly toward
     * toY, then UP 1100 ms after DOWN. For example, y = 400 and toY = 100 give moves at 370, 340,
     * … 100.
     */
    static void touch(View v, float x, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Idling before each move keeps the looper's uptime in step with the event times t +
            // 100 * i, so the scroll sees real elapsed time between moves.
            idle(100);
            // The coordinates are floats, so the step is exact, and i = 10 lands on toY itself.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /**
     * DOWN and UP at one point 50 ms apart, with no move or idle between them, so views treat it
     * as a click.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Keeps the screen views that AnalyticsManager sends, in place of its tracker. */
    static class ScreenViews extends Tracker {
        /**
         * Screen names in the order they were sent; the tests read only the last entry.
         */
        final List<String> paths = new ArrayList<String>();
        /**
         * The name from the latest setScreenName, which is recorded on the next send with empty
         * parameters.
         */
        private String screen;

        @SuppressWarnings("unchecked")
        ScreenViews() throws ReflectiveOperationException {
            // Reads AnalyticsManager's private trackers map by reflection. The put replaces the
            // tracker for TrackerId.APP, so every later send for that id comes here and none
            // reaches the previous tracker. The cast is unchecked, hence the suppression.
            Field trackers = AnalyticsManager.class.getDeclaredField("trackers");
            trackers.setAccessible(true);
            ((Map<TrackerId, Tracker>) trackers.get(AnalyticsManager.getInstance())).put(TrackerId.APP, this);
        }

        @Override
        public void setScreenName(String screenName) {
            screen = screenName;
        }

        @Override
        public void send(Map<String, String> params) {
            // Only sends with an empty parameter map are counted as screen views; sends that carry
            // parameters are ignored.
            if (params.isEmpty()) {
                paths.add(screen);
            }
        }
    }

    @Test
    public void tabsSwitchAndHeaderFollowsTheList() throws Exception {
        Activity home = AppStartTest.startLauncher();
        ScreenViews views = new ScreenViews();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        View header = home.findViewById(R.id.header);
        // Read while the header is fully shown. It is the exact distance the header is expected to
        // move when it hides, which is why the test asserts a translationY of -toolbarHeight.
        int toolbarHeight = home.findViewById(R.id.toolbar).getHeight();
        // Clicks the tab label rather than the pager, so this checks that the tab strip drives the
        // pager; the status tab is page 1.
        shownText(home.findViewById(R.id.sliding_tabs), home.getString(R.string.tab_status)).performClick();
        assertEquals(1, pager.getCurrentItem());
        // 600 ms lets the page settle and the screen view be sent before the last recorded path is
        // checked.
        Frames.run(home, 600);
        assertEquals(AppItem.MAIN_PROGRESS.getPath(), views.paths.get(views.paths.size() - 1));
        shownText(home.findViewById(R.id.sliding_tabs), home.getString(R.string.tab_workout)).performClick();
        Frames.run(home, 600);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(AppItem.MAIN_WORKOUT.getPath(), views.paths.get(views.paths.size() - 1));

        // The workout page is taken to be the pager's child 0.
        ObservableRecyclerView list = (ObservableRecyclerView) pager.getChildAt(0);
        // Up by less than the toolbar: the header comes back.
        touch(list, 100, 400, 380);
        Frames.run(home, 400);
        assertTrue(list.getCurrentScrollY() < toolbarHeight);
        assertEquals(0, header.getTranslationY(), 0.5f);
        // A 300 px drag up must scroll the list at least toolbarHeight, and the header then hides
        // by exactly the toolbar's height.
        touch(list, 100, 400, 100);
        Frames.run(home, 400);
        assertTrue(list.getCurrentScrollY() >= toolbarHeight);
        assertEquals(-toolbarHeight, header.getTranslationY(), 0.5f);

        // Dragging down only 40 px brings the header fully back, even though this drag starts with
        // the list at least toolbarHeight down.
        touch(list, 100, 100, 140);
        Frames.run(home, 400);
        assertEquals(0, header.getTranslationY(), 0.5f);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesInOrder() {
        Activity home = AppStartTest.startLauncher();
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(com.mikepenz.materialdrawer.R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // items and targets are paired by index. The null target marks the rate item, which opens
        // a market URI instead of a class.
        String[] items = {home.getString(R.string.drawer_item_feedback), home.getString(R.string.drawer_item_rate),
                home.getString(R.string.drawer_item_settings), home.getString(R.string.drawer_item_about)};
        String[] targets = {FeedbackActivity.class.getName(), null, SettingsActivity.class.getName(),
                AboutActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // Clicks every ImageButton in the toolbar, the navigation button among them, to open
            // the drawer. This happens on each pass because each selection closes the drawer
            // again.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c) instanceof ImageButton) {
                    toolbar.getChildAt(c).performClick();
                }
            }
            Frames.run(home, 500);
            assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
            ListView listView = listView(drawerLayout);
            View row = shownText(listView, items[i]);
            // Climbs from the matched TextView to the list's direct child, because
            // getPositionForView and performItemClick need the row and not a view inside it.
            while (row.getParent() != listView) {
                row = (View) row.getParent();
            }
            int position = listView.getPositionForView(row);
            listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
            Frames.run(home, 500);
            // getNextStartedActivity removes the intent from the queue, so the next pass sees only
            // the intent its own item started.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (targets[i] == null) {
                assertEquals(Uri.parse("market://details?id=com.dalbenex"), started.getData());
            } else {
                assertEquals(targets[i], started.getComponent().getClassName());
            }
            assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        }

        FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.fabMenu);
        menuButton(menu).performClick();
        // The menu and the drawer are opened together so that back must close them in a fixed
        // order.
        drawerLayout.openDrawer(Gravity.START);
        Frames.run(home, 500);
        // The first back closes only the drawer and leaves the menu open. The second closes the
        // menu without finishing, and only the third finishes the activity.
        home.onBackPressed();
        Frames.run(home, 500);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(menu.isOpened());
        home.onBackPressed();
        assertFalse(menu.isOpened());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Depth-first search for the first ListView under view, or null when there is none. The loop
     * condition ends at once on views that are not groups.
     */
    static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reaches the main button by position: the menu's first child is a column, and the last child
     * of that column holds the button as its first child.
     */
    static View menuButton(FloatingActionMenu menu) {
        ViewGroup column = (ViewGroup) menu.getChildAt(0);
        return ((ViewGroup) column.getChildAt(column.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void floatingMenuOpensToShareRateAndFeedback() {
        Activity home = AppStartTest.startLauncher();
        FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.fabMenu);
        View decor = home.getWindow().getDecorView();
        // 500 ms lets the menu appear. With the menu closed, the share label is not shown.
        Frames.run(home, 500);
        assertTrue(menuButton(menu).isShown());
        assertNull(shownText(decor, home.getString(R.string.fab_share)));

        menuButton(menu).performClick();
        Frames.run(home, 400);
        assertTrue(menu.isOpened());
        // While the menu is open, its icon is created from ic_close and its background is a
        // ColorDrawable in the blue_fab_menu color.
        assertEquals(R.drawable.ic_close, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
        assertEquals(home.getColor(R.color.blue_fab_menu), ((ColorDrawable) menu.getBackground()).getColor());
        // The label taps its button.
        tap(shownText(decor, home.getString(R.string.fab_share)), 5, 5);
        // The chooser wraps an ACTION_SEND intent whose text is the store link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalbenex",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The rate button is clicked directly while the menu is still open, and it starts a market
        // URI.
        home.findViewById(R.id.fabRate).performClick();
        assertEquals(Uri.parse("market://details?id=com.dalbenex"), shadowOf(home).getNextStartedActivity().getData());

        // A touch outside the buttons closes the menu.
        tap(decor, 160, 300);
        Frames.run(home, 400);
        assertFalse(menu.isOpened());
        assertEquals(R.drawable.ic_plus, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
        // When the menu is closed, the background color returns to 0 (fully transparent) and the
        // icon returns to ic_plus.
        assertEquals(0, ((ColorDrawable) menu.getBackground()).getColor());
        assertNull(shownText(decor, home.getString(R.string.fab_share)));

        menuButton(menu).performClick();
        home.findViewById(R.id.fabFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The feedback screen starts at once, but the menu closes later, so the looper is idled
        // 300 ms before the check.
        idle(300);
        assertFalse(menu.isOpened());
    }

    /**
     * First checks that the package manager resolves the VIEW intent to HomeActivity, proving that
     * the link's filter routes there. It then builds HomeActivity with that intent through setup,
     * which runs create, start and resume.
     */
    static Activity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, view).setup().get();
    }

    @Test
    public void linksOpenTheItemsHintOrHome() {
        // First start: the link opens the hint screen and clears the first-start flag.
        Activity home = openLink("colorblindness://app/test/visual_acuity");
        // Home finishes itself and hands the AppItem to HintStartActivity as the serializable
        // "appItem" extra.
        assertTrue(home.isFinishing());
        Intent hint = shadowOf(home).getNextStartedActivity();
        assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals(AppItem.VISUAL_ACUITY, hint.getSerializableExtra("appItem"));
        assertFalse(SettingsService.getInstance().getProfile().isFirstStart());

        // The http and https web forms both route to the same item.
        for (String link : new String[]{"http://www.example.com/colorblindnessapp/test/color_blindness",
                "https://www.example.com/colorblindnessapp/test/color_blindness"}) {
            hint = shadowOf(openLink(link)).getNextStartedActivity();
            assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
            assertEquals(AppItem.COLOR_BLINDNESS, hint.getSerializableExtra("appItem"));
        }

        // A link with no item path leaves home open, starts nothing and shows the tabs.
        home = openLink("colorblindness://app/");
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(AppStartTest.shownTexts(home.getWindow().getDecorView()).contains(home.getString(R.string.tab_workout)));
    }
}
