/*
 * Posted after the third glasses answer: resets the index, sends the glasses counter to the result
 * screen, zeroes it for the next run, then finishes the answers screen.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;
import android.util.Log;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.data.ResourceHolder;
import com.dalbenex.result.ResultActivity;

class ShowGlassesResultTask implements Runnable {
    final AnswersActivityDuochrome activity;

    ShowGlassesResultTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            TestState.getInstance().setQuestionIndex(0);
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.GLASSES_CHECKER);
            // The int is copied into the intent here, so zeroing the counter two lines later does
            // not change what the result screen receives.
            intent.putExtra("glassesAnswerCounter", ResourceHolder.glassesAnswerCounter);
            activity.startActivity(intent);
            ResourceHolder.glassesAnswerCounter = 0;
            Log.i("After set zero", "" + ResourceHolder.glassesAnswerCounter);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
