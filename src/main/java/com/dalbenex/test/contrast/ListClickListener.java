package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the fifth button; exceptions are only logged.
 */
class ListClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	ListClickListener(AnswersActivityContrast activit)
	{
		this.activity = activit;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerSelected(activity.answerButton5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
