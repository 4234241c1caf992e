package com.dalbenex.test.glasseschecker;

/**
 * Runnable that opens the answer panel of its duochrome activity when run.
 */
class DuochromeRunnable implements Runnable{
	final TestActivityDuochrome activity;
	DuochromeRunnable(TestActivityDuochrome activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.openAnswers();
	}

}
