/*
 * Handles a tap on the none-of-the-above answer: onAnswerPicked adds to the shared count, then
 * proceedToNext chooses the next screen. Exceptions are printed and swallowed.
 */
package com.dalbenex.test.astigmatism;

import android.view.View;

class NonOfAboveAnswerListener implements View.OnClickListener {

    final AnswersActivityAstigmatism activity;

    NonOfAboveAnswerListener(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.onAnswerPicked(activity.nonOfAboveButton);
            activity.proceedToNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
