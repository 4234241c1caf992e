/*
 * Swipe handler for AnswersActivity that overrides only onSwipeRight and passes no extras to the
 * test screen.
 */
package com.dalbenex.test.visualacuity;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

/**
 * On a swipe back, relaunches the test screen and closes the answers screen, using the second
 * pair of transition animations.
 */
class AnswersTouchToTestListener extends ActionListener {
    final AnswersActivity activity;

    @Override
    public void onSwipeRight() {
        activity.startActivity(new Intent(activity, TestActivity.class));
        // The transition is set right after startActivity so it applies to this switch, and finish
        // drops the answers screen from the back stack.
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }

    AnswersTouchToTestListener(AnswersActivity activity) {
        this.activity = activity;
    }
}
