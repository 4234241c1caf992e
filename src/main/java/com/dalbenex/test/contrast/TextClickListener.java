package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the second button; exceptions are only logged.
 */
class TextClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	TextClickListener(AnswersActivityContrast activit)
	{
		this.activity = activit;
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
