/*
 * Passes the first answer button to onAnswerClicked when clicked, and prints any exception instead
 * of rethrowing it.
 */
package com.dalbenex.test.red;

import android.view.View;

class FirstAnswerClickListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	FirstAnswerClickListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerClicked(activity.answerButton1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
