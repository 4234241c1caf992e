/*
 * Left-swipe handler for TestActivity that delegates to its finishToAnswers and overrides no other
 * gesture.
 */
package com.dalbenex.test.visualacuity;

import com.dalbenex.data.ActionListener;

/**
 * A tap on the test layout goes to the answers screen straight away.
 */
class TestTouchToAnswersListener extends ActionListener {
    final TestActivity activity;

    @Override
    public void onSwipeLeft() {
        activity.finishToAnswers();
    }

    TestTouchToAnswersListener(TestActivity activity) {
        this.activity = activity;
    }
}
