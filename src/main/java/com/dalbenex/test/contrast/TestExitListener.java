/*
 * A left swipe on the test layout asks the activity to leave the test through finishIfDone.
 */
package com.dalbenex.test.contrast;

import com.dalbenex.data.ActionListener;

class TestExitListener extends ActionListener
{
	final TestActivityContrast activity;
	TestExitListener(TestActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onSwipeLeft()
	{
		activity.finishIfDone();
	}
}
