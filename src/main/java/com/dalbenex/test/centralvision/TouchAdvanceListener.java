/*
 * Swipe handler for the answers area: a right swipe goes back to the grid screen without recording
 * an answer or advancing attemptCount, so the same round is shown again.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class TouchAdvanceListener extends ActionListener
{
  final AnswersActivityCentralVision activity;

  TouchAdvanceListener(AnswersActivityCentralVision activity) {
    this.activity = activity;
  }

  @Override
  public void onSwipeRight()
  {
    Intent intent = new Intent(activity, TestActivityCentralVision.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
    activity.finish();
  }
}
