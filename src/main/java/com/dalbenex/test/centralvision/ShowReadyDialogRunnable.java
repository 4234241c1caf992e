/*
 * Posted once per run, between the second and third rounds, to show the close-your-eye dialog; any
 * exception while building it is only printed.
 */
package com.dalbenex.test.centralvision;

class ShowReadyDialogRunnable implements Runnable
{
  final AnswersActivityCentralVision activity;

  ShowReadyDialogRunnable(AnswersActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    try
    {
      activity.showReadyDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
