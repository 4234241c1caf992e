/*
 * Left-swipe handler for TestActivityDuochrome, and the only gesture overridden here.
 */
package com.dalbenex.test.glasseschecker;

import com.dalbenex.data.ActionListener;

/**
 * A forward swipe on the colour screen opens the answers, subject to the checks in openAnswers.
 */
class TestTouchToAnswersListener extends ActionListener {
    final TestActivityDuochrome activity;

    TestTouchToAnswersListener(TestActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onSwipeLeft() {
        // This is the same entry point OpenAnswersRunnable calls, so swiping and running that
        // Runnable open the answers by one path.
        activity.openAnswers();
    }
}
