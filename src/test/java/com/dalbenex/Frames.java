/*
 * Test helper that advances the main looper and redraws an activity's window in 16 ms steps, so
 * Scroller-driven animations can reach their end before assertions.
 */
package com.dalbenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

/**
 * Robolectric runs the main looper and layout passes but never draws the window, so animations driven from
 * View#computeScroll (Scroller/ViewDragHelper: DrawerLayout, smooth ViewPager scrolls, ...) never advance.
 * This pumps frames the way the Choreographer would: advance the clock 16 ms, then draw the decor view into a
 * software canvas (which calls computeScroll on every descendant).
 */
public final class Frames {
    private Frames() {
    }

    public static void run(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has width or height 0, and createBitmap rejects zero sizes, so
        // Math.max keeps the bitmap at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The loop runs ceil(millis / 16) frames: for example, 100 ms gives 7 frames (t = 0, 16,
        // ..., 96) and moves the clock by 112 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each draw calls computeScroll through the whole view tree, which moves an active
            // Scroller one step.
            decor.draw(canvas);
        }
        // A final idle runs anything those frames posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
