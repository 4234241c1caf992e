/*
 * Ready button of the close-eye dialog. It opens the chart screen for the next attempt and
 * finishes the answers activity, whose onDestroy dismisses the dialog and clears answersShown.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

class ReadyClickListener implements View.OnClickListener {

    final AnswersActivityAstigmatism activity;

    ReadyClickListener(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TestActivityAstigmatism.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        activity.finish();
    }

}
