/*
 * Click listener bound to AnswersActivity that passes its first answer button to onAnswerClicked.
 */
package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the first answer button.
 */
class AnswerButton1Listener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        // Passes answerButton1 as read at click time, not the clicked view.
        activity.onAnswerClicked(activity.answerButton1);
    }

    AnswerButton1Listener(AnswersActivity activity) {
        this.activity = activity;
    }
}
