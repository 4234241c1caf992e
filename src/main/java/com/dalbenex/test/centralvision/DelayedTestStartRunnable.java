/*
 * Posted after the first answer: opens the grid screen for the next round and finishes the answers
 * screen, so the two screens replace each other instead of stacking; errors are only printed.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;

import com.dalbenex.R;

class DelayedTestStartRunnable implements Runnable
{
  final AnswersActivityCentralVision activity;

  DelayedTestStartRunnable(AnswersActivityCentralVision activity)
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
