/*
 * Posted for duochrome answers at index 0 to 2: opens the colour screen for the next question,
 * passing answerFromGlasses (false on this path), and finishes the answers screen.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;

class StartGlassesTestTask implements Runnable {
    final AnswersActivityDuochrome activity;

    StartGlassesTestTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, TestActivityDuochrome.class);
            // The key matches the one TestActivityDuochrome reads.
            intent.putExtra("answerFromGlassess", activity.answerFromGlasses);
            intent.putExtra("resultFor", AppItem.GLASSES_CHECKER);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
