/*
 * Posted by proceedToNext when the run continues without the close-eye dialog. It reopens the
 * chart screen, which draws the chart for the current attempt count, and finishes the answers
 * activity.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;

import com.dalbenex.R;

class RestartTestRunnable implements Runnable {

    final AnswersActivityAstigmatism activity;

    RestartTestRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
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
