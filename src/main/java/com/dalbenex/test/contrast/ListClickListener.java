package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Passes the activity's testItems to onOptionClicked; exceptions are only logged.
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
			activity.onOptionClicked(activity.testItems);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
