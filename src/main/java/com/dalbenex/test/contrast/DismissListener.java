/*
 * Dialog dismiss callback tied to an answers activity; its onDismiss body is empty, so a dismiss
 * runs no extra code.
 */
package com.dalbenex.test.contrast;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener
{
	final AnswersActivityContrast activity;
	DismissListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
