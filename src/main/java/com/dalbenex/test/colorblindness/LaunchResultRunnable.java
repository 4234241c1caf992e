/*
 * Opens the result screen once the last question is answered; advanceQuestion runs it after a 500
 * ms delay. It copies the screening session extra from the answer screen's intent and tags the
 * result with the color-blindness item under "resultFor". It then starts the result activity with
 * a slide animation and finishes the answer screen. Any failure is printed, and the answer screen
 * stays open.
 */
package com.dalbenex.test.colorblindness;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.result.ResultActivity;

/*package*/class LaunchResultRunnable implements Runnable {
    final AnswersActivityBlindness answersActivity;

    /*package*/LaunchResultRunnable(AnswersActivityBlindness answersActivity) {
        this.answersActivity = answersActivity;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(answersActivity, ResultActivity.class);
            IntentRouter.putScreeningSession(
                    intent,
                    (ScreeningSession) answersActivity.getIntent().getSerializableExtra(
                            "com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
            intent.putExtra("resultFor", AppItem.COLOR_BLINDNESS);
            answersActivity.startActivity(intent);
            answersActivity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            answersActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
