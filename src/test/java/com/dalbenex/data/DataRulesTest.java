/*
 * Checks shared helpers that many screens call. FontManager's elapsed-time wording,
 * QuestionRepository's per-item content and its empty answers for missing keys, ComponentLoader's
 * window brightness mapping and ActionListener's swipe detection are each checked on their own.
 * Screens are built with Robolectric only to supply a window or a view.
 */
package com.dalbenex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.component.ComponentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the shared helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void timeAgoCountsWholeMinutesHoursAndDays() {
        // A long minute keeps every product below in long arithmetic. 200 days is 17,280,000,000
        // ms, past the int range.
        long minute = 60000L;
        // Under a minute reads "just now". Above that, counts are rounded down to whole units, so
        // one millisecond short of an hour is still 59 minutes.
        assertEquals("just now", FontManager.formatTimeAgo(59 * 1000L));
        assertEquals("1 minute ago", FontManager.formatTimeAgo(minute));
        assertEquals("59 minutes ago", FontManager.formatTimeAgo(60 * minute - 1));
        assertEquals("1 hour ago", FontManager.formatTimeAgo(60 * minute));
        assertEquals("23 hours ago", FontManager.formatTimeAgo(24 * 60 * minute - 1));
        assertEquals("1 day ago", FontManager.formatTimeAgo(24 * 60 * minute));
        assertEquals("200 days ago", FontManager.formatTimeAgo(200 * 24 * 60 * minute));
        // formatTime floors negatives at 0 minutes and drops remainders below the unit, so 3 h 5
        // ms reads "3 hours".
        assertEquals("0 minutes", FontManager.formatTime(-5 * minute));
        assertEquals("3 hours", FontManager.formatTime(3 * 60 * minute + 5));
    }

    @Test
    public void everyRoutedItemHasItsContentAndMissingKeysGiveEmptyAnswers() {
        QuestionRepository repository = QuestionRepository.getInstance();
        for (AppItem item : AppItem.values()) {
            // Only TEST and TRAINING items need hint and list content.
            if (item.getType() != AppItem.Type.TEST && item.getType() != AppItem.Type.TRAINING) {
                continue;
            }
            // Keys are checked exactly as the repository spells them.
            for (String key : new String[]{"hint_title", "hint", "recomendation", "title", "desc"}) {
                assertFalse(item + " " + key, repository.getString(item, key).isEmpty());
            }
            assertNotNull(item + " icon", repository.getDrawable(item, "icon_list"));
            // "hints" gives the count n, and pages hint_0 to hint_(n−1) must each have text and an
            // icon.
            int hints = repository.getInteger(item, "hints");
            assertTrue(item + " hints", hints > 0);
            for (int i = 0; i < hints; i++) {
                assertFalse(repository.getString(item, "hint_" + i).isEmpty());
                // The hint pages' rule: "_draw" names are drawables, the others raw SVGs.
                String icon = repository.getString(item, "hint_" + i + "_icon");
                assertNotNull(item + " " + icon,
                        icon.endsWith("_draw") ? repository.loadDrawable(icon) : repository.loadImage(icon));
            }
            // Every quiz item must also have a positive question count.
            if (item.name().endsWith("_QUIZ")) {
                assertTrue(item + " num_questions", repository.getInteger(item, "num_questions") > 0);
            }
        }
        // Keys map to raw resource ids.
        assertEquals(R.raw.visual_acuity_question_en, repository.getResourceId(AppItem.VISUAL_ACUITY, "question_en"));
        assertEquals(R.raw.color_blindness_question_ru, repository.getResourceId(AppItem.COLOR_BLINDNESS, "question_ru"));

        // Missing content gives an empty string, integer 0, null drawables and images, and
        // resource id −1, never an exception. intValue unboxes so the int overload of assertEquals
        // is used.
        assertEquals("", repository.getString(AppItem.HUE_ARRANGEMENT, "no_such_key"));
        assertEquals(0, repository.getInteger(AppItem.HUE_ARRANGEMENT, "num_questions").intValue());
        assertNull(repository.getDrawable(AppItem.MAIN_PAGE, "icon_list"));
        assertNull(repository.loadDrawable("no_such_draw"));
        assertNull(repository.loadImage("no_such_image"));
        assertEquals(-1, repository.getResourceId(AppItem.COLOR_ARRANGEMENT, "question_en"));
    }

    @Test
    public void brightnessIsTheLevelOver255AndNegativeMeansTheSystemSetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentLoader loader = new ComponentLoader();
        // The settings bar stores 128..255; the restore passes the system value or -1.
        loader.setBrightness(activity, 255);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        loader.setBrightness(activity, 128);
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // −1 becomes BRIGHTNESS_OVERRIDE_NONE, which hands control back to the system setting.
        loader.setBrightness(activity, -1);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /** Records which direction the flings reached. */
    private static class Recorder extends ActionListener {
        /**
         * One letter per callback, in call order, so a missing or extra swipe changes the string.
         */
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onSwipeRight() {
            calls.append('R');
        }

        @Override
        public void onSwipeLeft() {
            calls.append('L');
        }

        @Override
        public void onSwipeUp() {
            calls.append('U');
        }

        @Override
        public void onSwipeDown() {
            calls.append('D');
        }
    }

    /** A quick finger stroke from (x, y) by (dx, dy) in 60 ms, fed through onTouch. */
    private static void stroke(ActionListener listener, View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t, as one gesture, and are spread 20 ms apart.
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 3, y + dy / 3, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx * 2 / 3, y + dy * 2 / 3, 0),
                MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0)};
        for (MotionEvent event : events) {
            listener.onTouch(view, event);
            // Each event goes back to the pool after onTouch has used it.
            event.recycle();
        }
    }

    @Test
    public void flingsReachTheirDirectionAndShortOnesNone() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        Recorder recorder = new Recorder();
        // Left, right, up and down, each moving 300 pixels on the main axis.
        stroke(recorder, view, 400, 400, -300, 20);
        stroke(recorder, view, 100, 400, 300, -20);
        stroke(recorder, view, 400, 600, 10, -300);
        stroke(recorder, view, 400, 100, -10, 300);
        // The larger axis decides; equal movement counts as vertical.
        stroke(recorder, view, 100, 100, 250, 250);
        // 100 pixels or less is no swipe.
        stroke(recorder, view, 400, 400, -90, 0);
        // Trace: L, R, U, D, then D for the equal 250 by 250 stroke, and nothing for the 90-pixel
        // one, giving "LRUDD".
        assertEquals("LRUDD", recorder.calls.toString());
    }
}
