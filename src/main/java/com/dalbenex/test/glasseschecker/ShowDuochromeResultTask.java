/*
 * Posted 500 ms after the last duochrome answer: sets the TestState index back to 0, opens the
 * result screen for DUOCHROME_ACUITY and finishes the answers screen.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.result.ResultActivity;

class ShowDuochromeResultTask implements Runnable {
    final AnswersActivityDuochrome activity;

    ShowDuochromeResultTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            // Only the index is reset; the round counts and sight flags stay in TestState.
            TestState.getInstance().setQuestionIndex(0);
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.DUOCHROME_ACUITY);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
