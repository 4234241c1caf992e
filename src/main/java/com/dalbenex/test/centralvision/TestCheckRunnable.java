/*
 * Posted by the grid screen's 5-second timeout; when it runs, it hands over to checkAndProceed to
 * open the answers screen.
 */
package com.dalbenex.test.centralvision;

class TestCheckRunnable implements Runnable
{
  final TestActivityCentralVision activity;

  TestCheckRunnable(TestActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.checkAndProceed();
  }
}
