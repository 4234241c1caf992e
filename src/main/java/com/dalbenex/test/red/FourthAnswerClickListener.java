/*
 * Passes the fourth answer button to onAnswerClicked when clicked, and prints any exception
 * instead of rethrowing it.
 */
package com.dalbenex.test.red;

import android.view.View;

class FourthAnswerClickListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	FourthAnswerClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerClicked(activity.answerButton4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
