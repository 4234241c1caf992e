/*
 * One of two delayed tasks after a wrong "yes" answer outside awareness mode that advances only
 * while this question is current.
 */
package com.dalbenex.test.quiz;

class TruePracticeSecondAdvance implements Runnable {
	final TrueAnswerListener listener;

	TruePracticeSecondAdvance(TrueAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
