/*
 * Handles a tap on the blurry answer: it records the answer through onAnswerPicked, then advances
 * the test with proceedToNext. Any exception is printed and otherwise ignored.
 */
package com.dalbenex.test.astigmatism;

import android.view.View;

class BlurryAnswerListener implements View.OnClickListener {

    final AnswersActivityAstigmatism activity;

    BlurryAnswerListener(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.onAnswerPicked(activity.blurryButton);
            activity.proceedToNext();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
