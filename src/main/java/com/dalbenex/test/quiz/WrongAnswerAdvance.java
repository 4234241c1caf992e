/*
 * Delayed task 1.5 seconds after a wrong multiple-choice answer that moves the pager on if this
 * question is still shown.
 */
package com.dalbenex.test.quiz;

class WrongAnswerAdvance implements Runnable {
	final OptionClickListener optionListener;

	WrongAnswerAdvance(OptionClickListener optionListener) {
		this.optionListener = optionListener;
	}

	@Override
	public void run() {
		optionListener.adapter.activity.advanceToNextIfCurrent(optionListener.adapter.questionIndex);
	}
}
