/*
 * Click handler for the first answer button: records that button's answer on the answers screen,
 * then hands control to scheduleNextScreen to move the test on.
 */
package com.dalbenex.test.centralvision;

import android.view.View;

class Answer1ClickListener implements View.OnClickListener
{

  final AnswersActivityCentralVision activity;

  Answer1ClickListener(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      activity.handleAnswer(activity.answerButton1);
      activity.scheduleNextScreen();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
