/*
 * The close-eye dialog is not cancelable, so after its own back handling it forwards the back key
 * to the owning AnswersActivityRed.
 */
package com.dalbenex.test.red;

import android.app.Dialog;
import android.content.Context;

class CloseEyeDialog extends Dialog {
	
	final AnswersActivityRed activity;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.onBackPressed();
	}
	
	CloseEyeDialog(AnswersActivityRed activity, Context context, int theme) {
		super(context, theme);
		this.activity = activity;
	}
	
}
