/*
 * Timer task posted by the test activity; it calls finishIfDone when the delay expires.
 */
package com.dalbenex.test.contrast;

class TestExitRunnable implements Runnable
{
	final TestActivityContrast activity;
	TestExitRunnable(TestActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.finishIfDone();
	}
}
