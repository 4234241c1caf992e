/*
 * Passes the fifth answer button to onAnswerClicked when clicked, and prints any exception instead
 * of rethrowing it.
 */
package com.dalbenex.test.red;

import android.view.View;

class FifthAnswerClickListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	FifthAnswerClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerClicked(activity.answerButton5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
