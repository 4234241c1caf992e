/*
 * Click handler for one answer button of AnswersActivityContrast: it passes the activity's
 * answerButton3 field to onAnswerSelected whatever view was clicked, and catches every exception.
 */
package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the third button; exceptions are only logged.
 */
class Answer3ClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	Answer3ClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerSelected(activity.answerButton3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
