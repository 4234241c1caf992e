/*
 * Click handler for the fourth, none-of-the-above button: handleAnswer counts it in primaryCount
 * or secondaryCount, then scheduleNextScreen advances the test.
 */
package com.dalbenex.test.centralvision;

import android.view.View;

class Answer4ClickListener implements View.OnClickListener
{
  final AnswersActivityCentralVision activity;

  Answer4ClickListener(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      activity.handleAnswer(activity.answerButton4);
      activity.scheduleNextScreen();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
