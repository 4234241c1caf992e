/*
 * Delayed task after a wrong "no" answer in awareness mode that moves to the next page only while
 * this question is current.
 */
package com.dalbenex.test.quiz;

class FalseWrongAdvance implements Runnable {
	final FalseAnswerListener listener;

	FalseWrongAdvance(FalseAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
