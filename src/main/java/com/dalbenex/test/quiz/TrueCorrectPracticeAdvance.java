/*
 * Delayed task after a correct "yes" answer outside awareness mode that advances the pager if this
 * question is still shown.
 */
package com.dalbenex.test.quiz;

class TrueCorrectPracticeAdvance implements Runnable {
	final TrueAnswerListener listener;

	TrueCorrectPracticeAdvance(TrueAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
