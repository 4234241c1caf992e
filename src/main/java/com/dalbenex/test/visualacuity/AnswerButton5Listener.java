/*
 * Click listener bound to AnswersActivity that passes its fifth answer button to onAnswerClicked.
 */
package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the fifth answer button.
 */
class AnswerButton5Listener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        // Passes answerButton5 as read at click time, not the clicked view.
        activity.onAnswerClicked(activity.answerButton5);
    }

    AnswerButton5Listener(AnswersActivity activity) {
        this.activity = activity;
    }
}
