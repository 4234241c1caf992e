/*
 * Ready button of the close-your-eye dialog: starts the grid screen, which reads the already
 * incremented attemptCount, and finishes the answers screen, whose onDestroy then dismisses the
 * dialog.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

class ReadyClickListener implements View.OnClickListener
{
  final AnswersActivityCentralVision activity;

  ReadyClickListener(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent(activity, TestActivityCentralVision.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    activity.finish();
  }
}
