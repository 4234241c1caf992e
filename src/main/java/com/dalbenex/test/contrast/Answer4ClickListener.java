/*
 * Click listener that reports the activity's fourth answer button to onAnswerSelected.
 */
package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the fourth button; exceptions are only logged.
 */
class Answer4ClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	Answer4ClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			// The clicked view v is ignored, and answerButton4 is read from the activity at click
			// time.
			activity.onAnswerSelected(activity.answerButton4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
