/*
 * Delayed task after a correct "yes" answer in awareness mode that advances the pager if this
 * question is still shown.
 */
package com.dalbenex.test.quiz;

class TrueCorrectGradedAdvance implements Runnable {
	final TrueAnswerListener listener;

	TrueCorrectGradedAdvance(TrueAnswerListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.activity.advanceToNextIfCurrent(listener.fragment.questionIndex);
	}
}
