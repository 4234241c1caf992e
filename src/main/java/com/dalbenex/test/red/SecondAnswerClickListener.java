package com.dalbenex.test.red;

import android.view.View;

/**
 * Passes a tap to onAnswerClicked with the second button. Errors are only logged.
 */
class SecondAnswerClickListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	SecondAnswerClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerClicked(activity.answerButton2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
