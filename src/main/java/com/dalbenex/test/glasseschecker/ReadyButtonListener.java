/*
 * Ready button of the close-eye dialog: starts TestActivityDuochrome with no extras, so it runs in
 * duochrome mode, and finishes the answers screen.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

class ReadyButtonListener implements View.OnClickListener {
    final AnswersActivityDuochrome activity;

    ReadyButtonListener(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TestActivityDuochrome.class));
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        activity.finish();
    }
}
