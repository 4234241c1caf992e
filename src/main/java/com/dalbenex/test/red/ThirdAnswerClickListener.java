/*
 * Passes the third answer button to onAnswerClicked when clicked, and prints any exception instead
 * of rethrowing it.
 */
package com.dalbenex.test.red;

import android.view.View;

class ThirdAnswerClickListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	ThirdAnswerClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerClicked(activity.answerButton3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
