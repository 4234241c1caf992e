/*
 * Delayed task for a correct multiple-choice answer that moves the pager on if that question is
 * still shown.
 */
package com.dalbenex.test.quiz;

class CorrectAnswerAdvance implements Runnable {
	final OptionClickListener optionListener;

	CorrectAnswerAdvance(OptionClickListener optionListener) {
		this.optionListener = optionListener;
	}

	@Override
	public void run() {
		optionListener.adapter.activity.advanceToNextIfCurrent(optionListener.adapter.questionIndex);
	}
}
