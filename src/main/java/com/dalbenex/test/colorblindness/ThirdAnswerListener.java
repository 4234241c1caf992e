/*
 * Click listener for the third answer button. It scores the button with highlightAnswer and then
 * calls advanceQuestion, so the score is taken before progress moves on.
 */
package com.dalbenex.test.colorblindness;

import android.view.View;

/*package*/class ThirdAnswerListener implements View.OnClickListener {
    final AnswersActivityBlindness answersActivity;

    /*package*/ThirdAnswerListener(AnswersActivityBlindness answersActivity) {
        this.answersActivity = answersActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            answersActivity.highlightAnswer(answersActivity.answerButton3);
            answersActivity.advanceQuestion();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
