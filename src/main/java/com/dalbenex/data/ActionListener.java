/*
 * Attach an instance or a subclass to a view with setOnTouchListener; every touch event goes to
 * one GestureDetector whose listener is given this object, and onTouch returns the detector's
 * result.
 */
package com.dalbenex.data;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns flings into swipe calls. Subclasses override the directions they use.
 */
public class ActionListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector = new GestureDetector(new SwipeListener(this));

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
