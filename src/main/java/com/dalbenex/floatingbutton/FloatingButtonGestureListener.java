package com.dalbenex.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Forwards touch gestures to the button. The label's own state is updated before its button is
 * notified, and the button call is skipped when none is set.
 */
class FloatingButtonGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FloatingButtonView floatingButton;

    FloatingButtonGestureListener(FloatingButtonView floatingButton) {
        this.floatingButton = floatingButton;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        floatingButton.handleDown();
        if (floatingButton.button != null) floatingButton.button.onButtonPressed();
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        floatingButton.handleSingleTapUp();
        if (floatingButton.button != null) floatingButton.button.onButtonTapped();
        return super.onSingleTapUp(e);
    }
}
