package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the third button; exceptions are only logged.
 */
class ContextClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	ContextClickListener(AnswersActivityContrast activit)
	{
		this.activity = activit;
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
