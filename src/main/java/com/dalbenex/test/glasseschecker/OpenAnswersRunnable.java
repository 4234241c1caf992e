/*
 * Holds a TestActivityDuochrome and calls its openAnswers whenever this Runnable is run, on the
 * running thread.
 */
package com.dalbenex.test.glasseschecker;

/**
 * Runnable that opens the answer panel of its duochrome activity when run.
 */
class OpenAnswersRunnable implements Runnable{
	final TestActivityDuochrome activity;
	OpenAnswersRunnable(TestActivityDuochrome activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.openAnswers();
	}

}
