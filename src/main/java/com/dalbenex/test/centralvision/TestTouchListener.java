/*
 * Swipe handler for the grid screen: a left swipe moves to the answers screen through
 * checkAndProceed, like the timeout.
 */
package com.dalbenex.test.centralvision;

import com.dalbenex.data.ActionListener;

class TestTouchListener extends ActionListener
{
  final TestActivityCentralVision activity;

  TestTouchListener(TestActivityCentralVision activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSwipeLeft()
  {
    activity.checkAndProceed();
  }
}
