/*
 * Close-your-eye dialog that forwards the back key to the answers screen, so back still reaches
 * the activity although the dialog is not cancelable.
 */
package com.dalbenex.test.centralvision;

import android.app.Dialog;
import android.content.Context;

class CloseEyeDialog extends Dialog
{
  final AnswersActivityCentralVision activity;

  CloseEyeDialog(AnswersActivityCentralVision activity, Context context, int theme)
  {
    super(context, theme);
    this.activity = activity;

  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    activity.onBackPressed();
  }
}
