package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the second answer button.
 */
class ViewBClickListener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        activity.onAnswerClicked(activity.answerButton2);
    }

    ViewBClickListener(AnswersActivity activity) {
        this.activity = activity;
    }
}
