/*
 * Delayed task 1.5 seconds after a wrong "yes" answer outside awareness mode that advances only
 * while this question is current.
 */
package com.dalbenex.test.quiz;

class TrueWrongPracticeAdvance implements Runnable {
	final TrueAnswerListener listener;

	TrueWrongPracticeAdvance(TrueAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
