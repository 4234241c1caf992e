/*
 * Posted by proceedToNext 200 ms after an answer once the attempt count has reached 3. It opens
 * ResultActivity with the extra "resultFor" set to ASTIGMATISM, plays the slide animation and
 * finishes the answers activity. Errors are printed.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.result.ResultActivity;

class ShowResultRunnable implements Runnable {

    final AnswersActivityAstigmatism activity;

    ShowResultRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.ASTIGMATISM);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
