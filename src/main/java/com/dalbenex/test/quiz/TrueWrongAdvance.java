/*
 * Delayed task after a wrong "yes" answer in awareness mode that advances only while this question
 * is current.
 */
package com.dalbenex.test.quiz;

class TrueWrongAdvance implements Runnable {
	final TrueAnswerListener listener;

	TrueWrongAdvance(TrueAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
