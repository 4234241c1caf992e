/*
 * Click handler for the third answer button: scores it with updateScore in duochrome mode or
 * markAnswer in glasses mode, then hands over to onAnswerSubmitted.
 */
package com.dalbenex.test.glasseschecker;

import android.view.View;

class AnswerButton3Listener implements View.OnClickListener {
    final AnswersActivityDuochrome activity;

    AnswerButton3Listener(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!activity.isGlassesTest)
                activity.updateScore(activity.answerButton3);
            else activity.markAnswer(activity.answerButton3);
            activity.onAnswerSubmitted(activity.isGlassesTest);
        } catch (Exception e) {
            // Exceptions from scoring or submitting are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
