package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Passes the activity's mainLayout to onOptionClicked; exceptions are only logged.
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
			activity.onOptionClicked(activity.mainLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
