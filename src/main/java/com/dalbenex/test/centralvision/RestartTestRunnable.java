/*
 * Posted for the last grid round, after the dialog has already been shown: returns to the grid
 * screen and finishes the answers screen, using the same transition as the other paths.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;

import com.dalbenex.R;

class RestartTestRunnable implements Runnable
{
  final AnswersActivityCentralVision activity;

  RestartTestRunnable(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      Intent intent = new Intent(activity, TestActivityCentralVision.class);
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
