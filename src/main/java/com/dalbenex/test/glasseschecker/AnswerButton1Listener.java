/*
 * Click handler for the first answer button: scores it with updateScore in duochrome mode or
 * markAnswer in glasses mode, then hands over to onAnswerSubmitted.
 */
package com.dalbenex.test.glasseschecker;

import android.view.View;

class AnswerButton1Listener implements View.OnClickListener {
    final AnswersActivityDuochrome activity;

    AnswerButton1Listener(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View view) {
        try {

            if (!activity.isGlassesTest)
                activity.updateScore(activity.answerButton1);
            else activity.markAnswer(activity.answerButton1);
            // Runs in both modes after scoring, with the mode read at click time.
            activity.onAnswerSubmitted(activity.isGlassesTest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
