/*
 * Click handler that closes the dialog it was given, used for the warning popup's OK button.
 */
package com.dalbenex.activity.testtraining;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
