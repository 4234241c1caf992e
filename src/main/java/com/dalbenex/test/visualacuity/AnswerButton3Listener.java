/*
 * Click listener bound to AnswersActivity that passes its third answer button to onAnswerClicked.
 */
package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the third answer button.
 */
class AnswerButton3Listener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        // Passes answerButton3 as read at click time, not the clicked view.
        activity.onAnswerClicked(activity.answerButton3);
    }

    AnswerButton3Listener(AnswersActivity activity) {
        this.activity = activity;
    }
}
