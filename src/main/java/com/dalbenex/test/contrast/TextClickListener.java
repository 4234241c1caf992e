package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Passes the activity's testTextView to onOptionClicked; exceptions are only logged.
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
			activity.onOptionClicked(activity.testTextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
