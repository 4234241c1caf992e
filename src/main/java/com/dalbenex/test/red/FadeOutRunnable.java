/*
 * Posted by TestActivityRed four seconds after onCreate to start the red circle's fade-out.
 */
package com.dalbenex.test.red;

class FadeOutRunnable implements Runnable {
	
	final TestActivityRed activity;

	FadeOutRunnable(TestActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startFadeOut();
	}
	
}
