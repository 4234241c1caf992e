/*
 * Click handler for the third answer button: the same two steps as the other answer buttons,
 * marking an affected eye and then advancing the test.
 */
package com.dalbenex.test.centralvision;

import android.view.View;

class Answer3ClickListener implements View.OnClickListener
{
  final AnswersActivityCentralVision activity;

  Answer3ClickListener(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    try
    {
      activity.handleAnswer(activity.answerButton3);
      activity.scheduleNextScreen();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
