/*
 * Posted after the fourth answer, 200 ms after the click: opens the result screen, naming the
 * central vision test in the resultFor extra, and finishes the answers screen. The shared state is
 * not reset here.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.result.ResultActivity;

class ShowResultRunnable implements Runnable
{
  final AnswersActivityCentralVision activity;

  ShowResultRunnable(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Intent intent = new Intent(activity, ResultActivity.class);
      intent.putExtra("resultFor", AppItem.CENTRAL_VISION);
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
      activity.finish();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
