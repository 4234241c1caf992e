package com.dalbenex.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards touch gestures to the button. The button's own state is updated before the optional
 * listener is notified, and the listener call is skipped when none is set.
 */
class FloatingButtonGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FloatingButtonView floatingButton;

    FloatingButtonGestureListener(FloatingButtonView floatingButton) {
        this.floatingButton = floatingButton;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        floatingButton.handleDown();
        if (floatingButton.buttonListener != null) floatingButton.buttonListener.onButtonPressed();
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        floatingButton.handleSingleTapUp();
        if (floatingButton.buttonListener != null) floatingButton.buttonListener.onButtonTapped();
        return super.onSingleTapUp(e);
    }
}
