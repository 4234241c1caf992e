/*
 * Turns fling gestures into swipe callbacks on an ActionListener. The axis with the larger
 * movement decides between a horizontal and a vertical swipe. A swipe fires only when both
 * distance and velocity exceed 100, and the sign of the movement picks the direction.
 */
package com.dalbenex.data;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener that captures swipe events.
 */
final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Call back.
     */
    final ActionListener callback;

    /**
     * Connects swipe listener to a call back.
     * @param callback call back for fling events.
     */
    SwipeListener(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * Returning true claims the down event, so the detector can go on to report the fling.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            // Distances are in pixels and velocities in pixels per second, and a tie goes to the
            // vertical branch. For example, dx 150, dy 40 and velocityX 300 call onSwipeRight,
            // while dx −80 misses the threshold and nothing fires.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (100 < Math.abs(diffX) && 100 < Math.abs(velocityX)) {
                    if (diffX > 0) {
                        callback.onSwipeRight();
                    } else {
                        callback.onSwipeLeft();
                    }
                }
            } else if (100 < Math.abs(diffY) && 100 < Math.abs(velocityY)) {
                if (diffY > 0) {
                    callback.onSwipeDown();
                } else {
                    callback.onSwipeUp();
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
