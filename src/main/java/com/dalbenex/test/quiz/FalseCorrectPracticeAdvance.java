/*
 * Delayed task after a correct "no" answer outside awareness mode that advances the pager if this
 * question is still shown.
 */
package com.dalbenex.test.quiz;

class FalseCorrectPracticeAdvance implements Runnable {
	final FalseAnswerListener listener;

	FalseCorrectPracticeAdvance(FalseAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
