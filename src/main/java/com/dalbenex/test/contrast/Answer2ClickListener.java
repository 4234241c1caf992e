/*
 * Click handler for one answer button of AnswersActivityContrast: it passes the activity's
 * answerButton2 field to onAnswerSelected whatever view was clicked, and catches every exception.
 */
package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the second button; exceptions are only logged.
 */
class Answer2ClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	Answer2ClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerSelected(activity.answerButton2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
