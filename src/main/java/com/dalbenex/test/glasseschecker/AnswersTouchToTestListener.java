/*
 * Swipe handler for AnswersActivityDuochrome that overrides only onSwipeRight, so other
 * ActionListener gestures are not handled here.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

/**
 * Swipe back from the answers screen. It reopens the colour screen in the same mode, handing the
 * glasses flag on as ReturnToTestTask does.
 */
class AnswersTouchToTestListener extends ActionListener {
    final AnswersActivityDuochrome activity;

    AnswersTouchToTestListener(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onSwipeRight() {
        Intent intent = new Intent(activity, TestActivityDuochrome.class);
        // The mode travels as a boolean extra under the key answerFromGlassess, and the key keeps
        // that exact spelling.
        intent.putExtra("answerFromGlassess", activity.isGlassesTest);
        activity.startActivity(intent);
        // The transition is set right after startActivity so it applies to this switch, and finish
        // drops the answers screen so Back does not return to it.
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }
}
