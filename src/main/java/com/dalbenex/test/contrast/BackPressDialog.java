/*
 * Dialog that, on back press, runs the normal dialog back handling first and then passes the press
 * on to the answers activity it holds.
 */
package com.dalbenex.test.contrast;

import android.app.Dialog;
import android.content.Context;

class BackPressDialog extends Dialog {
	
	final AnswersActivityContrast activity;
	
	BackPressDialog(AnswersActivityContrast activity, Context context, int theme) {
		super(context, theme);
		this.activity = activity;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.onBackPressed();
	}
}
