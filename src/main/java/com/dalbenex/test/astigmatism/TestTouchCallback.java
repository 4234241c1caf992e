/*
 * Swipe handler on the chart view: a left swipe moves to the answers screen through the same guard
 * the timer uses.
 */
package com.dalbenex.test.astigmatism;

import com.dalbenex.data.ActionListener;

class TestTouchCallback extends ActionListener {

    final TestActivityAstigmatism activity;

    TestTouchCallback(TestActivityAstigmatism testActivityAstigmatism) {
        activity = testActivityAstigmatism;
    }

    @Override
    public void onSwipeLeft() {
        activity.goToAnswersIfDone();
    }

}
