package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Answers with the fourth button; exceptions are only logged.
 */
class LayoutClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	LayoutClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.onAnswerSelected(activity.answerButton4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
