/*
 * Click listener for the Ready button of the close-eye dialog that starts a new TestActivity with
 * the first pair of transition animations.
 */
package com.dalbenex.test.visualacuity;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

/**
 * Restarts the test from the close-eye dialog. closeEyeDialog is dismissed last, after the
 * activity has already been asked to finish.
 */
class ReadyButtonListener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TestActivity.class));
        // The animation is set right after startActivity so it applies to this switch.
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        activity.finish();
        // closeEyeDialog must be set on the activity by now, or this line throws after the new
        // screen has already been started.
        activity.closeEyeDialog.dismiss();
    }

    ReadyButtonListener(AnswersActivity activity) {
        this.activity = activity;
    }
}
