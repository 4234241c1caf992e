/*
 * Delayed task 0.5 seconds after a multiple-choice answer outside awareness mode that advances the
 * pager if this question is still shown.
 */
package com.dalbenex.test.quiz;

class PracticeAdvance implements Runnable {
	final OptionClickListener optionListener;

	PracticeAdvance(OptionClickListener optionListener) {
		this.optionListener = optionListener;
	}

	@Override
	public void run() {
		optionListener.adapter.activity.advanceToNextIfCurrent(optionListener.adapter.questionIndex);
	}
}
