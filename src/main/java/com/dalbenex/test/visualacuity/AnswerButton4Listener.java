/*
 * Click listener bound to AnswersActivity that passes its fourth answer button to onAnswerClicked.
 */
package com.dalbenex.test.visualacuity;

import android.view.View;

/**
 * Forwards to the fourth answer button. Unlike the other answer listeners, it prints and swallows
 * any exception.
 */
class AnswerButton4Listener implements View.OnClickListener {
    final AnswersActivity activity;

    @Override
    public void onClick(View view) {
        try
        {
            // An Exception thrown by onAnswerClicked is printed to standard error, and the click
            // then returns normally.
            activity.onAnswerClicked(activity.answerButton4);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    AnswerButton4Listener(AnswersActivity activity) {
        this.activity = activity;
    }
}
