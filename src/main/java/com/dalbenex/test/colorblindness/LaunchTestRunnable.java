/*
 * Returns to the plate screen for the next question; advanceQuestion runs it 100 ms after raising
 * progress, so the new plate screen shows the next image.
 */
package com.dalbenex.test.colorblindness;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;

/*package*/class LaunchTestRunnable implements Runnable {
    final AnswersActivityBlindness answersActivity;

    /*package*/LaunchTestRunnable(AnswersActivityBlindness answersActivity) {
        this.answersActivity = answersActivity;
    }

    @Override
    public void run() {
        try {
            // The screening session extra travels along, and the answer screen finishes. Any
            // failure is printed and leaves the answer screen in place.
            Intent intent = new Intent(answersActivity, TestActivityBlindness.class);
            IntentRouter.putScreeningSession(
                    intent,
                    (ScreeningSession) answersActivity.getIntent().getSerializableExtra(
                            "com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
            answersActivity.startActivity(intent);
            answersActivity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            answersActivity.finish();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
