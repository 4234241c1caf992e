/*
 * Click listener for the fifth answer button. It scores the button with highlightAnswer and then
 * calls advanceQuestion, so the score is taken before progress moves on.
 */
package com.dalbenex.test.colorblindness;

import android.view.View;

/*package*/class FifthAnswerListener implements View.OnClickListener {
    final AnswersActivityBlindness answersActivity;

    /*package*/FifthAnswerListener(AnswersActivityBlindness answersActivity) {
        this.answersActivity = answersActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            answersActivity.highlightAnswer(answersActivity.answerButton5);
            answersActivity.advanceQuestion();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
