/*
 * Test helper that keeps one current Robolectric activity controller and moves it along the
 * intents the app starts. start builds and fully sets up the screen an intent names, then destroys
 * the previous one only if it finished itself. next, click, ready, fling and after all act on the
 * current screen and drain the main looper. The static current is shared by every call and
 * outlives a test until leave resets it.
 */
package com.dalbenex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Walks the app screen by screen, as its own intents lead, destroying each finished screen. */
public final class Screens {
    /**
     * The screen that click, fling, next and after act on; it is null before the first start and
     * after leave.
     */
    private static ActivityController<? extends Activity> current;


    private Screens() {
    }

    public static Activity start(Intent intent) {
        // getNextStartedActivity returns null when nothing was started, so this gives a readable
        // failure instead of a NullPointerException.
        assertNotNull("no screen started", intent);
        Class<? extends Activity> type;
        try {
            // The intent needs an explicit component naming an Activity subclass, because its
            // class is loaded by name.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> old = current;
        // The new screen is set up before the old one is destroyed, as the system shows the next
        // activity before tearing down a finished one.
        current = Robolectric.buildActivity(type, intent).setup();
        // An old screen that has not finished is left alive but is no longer tracked.
        if (old != null && old.get().isFinishing()) {
            old.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current.get();
    }

    public static Activity current() {
        return current.get();
    }

    /** Destroys the current screen, as the system does when the test leaves the app. */
    public static void leave() {
        if (current != null) {
            current.pause().stop().destroy();
            current = null;
        }
    }

    /** The screen that the current one started. */
    public static Activity next() {
        // This consumes only the latest started intent, and it fails through start's assert when
        // the current screen started nothing.
        return start(shadowOf(current.get()).getNextStartedActivity());
    }

    public static Activity after(long millis) {
        // Advancing the looper clock runs delayed runnables due within millis, and the method
        // returns the current screen without following any started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return current.get();
    }

    public static void click(int id) {
        current.get().findViewById(id).performClick();
        // One second of looper time lets delayed work that the click posted run before the next
        // step.
        after(1000);
    }

    /** Taps Ready on the close-eye dialog that the current screen shows. */
    public static void ready() {
        // ShadowDialog returns the most recently shown dialog, and no looper idle follows this
        // click.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_your_eye_ready_button).performClick();
    }

    /** A horizontal fling along the view's bottom edge (clear of its buttons), to the left (forward) or right (back). */
    public static void fling(View view, boolean left) {
        long t = SystemClock.uptimeMillis();
        // Two pixels above the bottom keeps the touch inside the view while staying below its
        // buttons.
        float y = view.getHeight() - 2;
        // The touch travels 500 px horizontally: from 600 to 100 for forward, from 100 to 600 for
        // back.
        float from = left ? 600 : 100;
        float to = left ? 100 : 600;
        // DOWN, a MOVE halfway and UP are sent 20 ms apart, so the 500 px are covered in 40 ms,
        // about 12500 px/s, which a gesture detector reads as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
