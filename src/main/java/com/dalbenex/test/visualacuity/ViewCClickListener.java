package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the third answer button.
 */
class ViewCClickListener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        activity.onAnswerClicked(activity.answerButton3);
    }

    ViewCClickListener(AnswersActivity activity) {
        this.activity = activity;
    }
}
