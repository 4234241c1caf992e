/*
 * Click listener bound to AnswersActivity that passes its second answer button to onAnswerClicked.
 */
package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards any click as an answer on the second answer button.
 */
class AnswerButton2Listener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        // Passes answerButton2 as read at click time, not the clicked view.
        activity.onAnswerClicked(activity.answerButton2);
    }

    AnswerButton2Listener(AnswersActivity activity) {
        this.activity = activity;
    }
}
