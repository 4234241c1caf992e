/*
 * Delayed task after a wrong "no" answer outside awareness mode that moves to the next page only
 * while this question is current.
 */
package com.dalbenex.test.quiz;

class FalseWrongPracticeAdvance implements Runnable {
	final FalseAnswerListener listener;

	FalseWrongPracticeAdvance(FalseAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
