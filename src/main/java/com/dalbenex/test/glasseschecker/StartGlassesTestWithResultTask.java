package com.dalbenex.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;

/**
 * Scheduled for duochrome answers at index 3 or 4 once firstRound is false. answerFromGlasses is
 * false here and no mode extra is set, so the colour screen runs outside glasses mode.
 */
class StartGlassesTestWithResultTask implements Runnable {
    final AnswersActivityDuochrome activity;

    StartGlassesTestWithResultTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, TestActivityDuochrome.class);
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
