/*
 * Posted by proceedToNext after the first answer, once the attempt count has moved from 0 to 1. It
 * opens the chart screen for the next chart with the slide animation and finishes the answers
 * activity.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;

import com.dalbenex.R;

class StartTestRunnable implements Runnable {

    final AnswersActivityAstigmatism activity;

    StartTestRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, TestActivityAstigmatism.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
