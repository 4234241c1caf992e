/*
 * Click listener that reports the activity's fifth answer button to onAnswerSelected.
 */
package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the fifth button; exceptions are only logged.
 */
class Answer5ClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	Answer5ClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			// The clicked view v is ignored, and answerButton5 is read from the activity at click
			// time.
			activity.onAnswerSelected(activity.answerButton5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
