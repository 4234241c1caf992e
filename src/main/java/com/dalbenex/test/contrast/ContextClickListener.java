package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Passes the activity's context field to onOptionClicked; exceptions are only logged.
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
			activity.onOptionClicked(activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
