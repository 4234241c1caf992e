package com.dalbenex.test.glasseschecker;

import android.content.Intent;

import com.dalbenex.R;

/**
 * Glasses mode step back to the colour screen. answerFromGlasses is true on this path, so the next
 * screen keeps glasses mode.
 */
class ReturnToTestTask implements Runnable {
    final AnswersActivityDuochrome activity;

    ReturnToTestTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, TestActivityDuochrome.class);
            intent.putExtra("answerFromGlassess", activity.answerFromGlasses);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
