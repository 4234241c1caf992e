/*
 * Delayed task after a correct "no" answer in awareness mode that advances the pager only if this
 * question is still shown.
 */
package com.dalbenex.test.quiz;

class FalseCorrectGradedAdvance implements Runnable {
	final FalseAnswerListener listener;

	FalseCorrectGradedAdvance(FalseAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
