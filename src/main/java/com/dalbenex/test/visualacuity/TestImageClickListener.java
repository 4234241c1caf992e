package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the first answer button.
 */
class TestImageClickListener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        activity.onAnswerClicked(activity.answerButton1);
    }

    TestImageClickListener(AnswersActivity activity) {
        this.activity = activity;
    }
}
