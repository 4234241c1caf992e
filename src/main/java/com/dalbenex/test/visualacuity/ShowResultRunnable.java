/*
 * When run, opens ResultActivity with the visual acuity item as the resultFor extra, plays a slide
 * transition and finishes the held AnswersActivity. Any exception is printed and swallowed.
 */
package com.dalbenex.test.visualacuity;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.result.ResultActivity;

class ShowResultRunnable implements Runnable {
    final AnswersActivity activity;

    @Override
    public void run() {
        try
        {
            Intent intent = new Intent(activity, ResultActivity.class);
            intent.putExtra("resultFor", AppItem.VISUAL_ACUITY);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            // Finishing after startActivity drops the answers screen, so going back from results
            // skips it.
            activity.finish();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    ShowResultRunnable(AnswersActivity activity) {
        this.activity = activity;
    }
}
