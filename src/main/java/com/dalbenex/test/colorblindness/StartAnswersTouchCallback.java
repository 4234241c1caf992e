/*
 * Swipe callback on the plate screen: a left swipe opens the answer screen at once, without
 * waiting for the timer.
 */
package com.dalbenex.test.colorblindness;

import com.dalbenex.data.ActionListener;

/*package*/class StartAnswersTouchCallback extends ActionListener {
    final TestActivityBlindness testActivity;

    /*package*/StartAnswersTouchCallback(TestActivityBlindness testActivity) {
        this.testActivity = testActivity;
    }

    @Override
    public void onSwipeLeft() {
        testActivity.openAnswers();
    }
}
