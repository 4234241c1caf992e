package com.dalbenex.test.contrast;

import android.view.View;

/**
 * Passes the activity's typeface to onOptionClicked; exceptions are only logged.
 */
class TypefaceClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	TypefaceClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.onOptionClicked(activity.typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
