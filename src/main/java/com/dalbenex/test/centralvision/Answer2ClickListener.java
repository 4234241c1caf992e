/*
 * Click handler for the second answer button: records its answer through handleAnswer, then lets
 * scheduleNextScreen pick the next screen; exceptions are only printed.
 */
package com.dalbenex.test.centralvision;

import android.view.View;

class Answer2ClickListener implements View.OnClickListener
{

  final AnswersActivityCentralVision activity;

  Answer2ClickListener(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      activity.handleAnswer(activity.answerButton2);
      activity.scheduleNextScreen();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
