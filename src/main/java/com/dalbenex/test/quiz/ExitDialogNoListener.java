/*
 * Handles the exit dialog's negative button by only dismissing the dialog, so the quiz and its
 * progress stay as they are.
 */
package com.dalbenex.test.quiz;

import android.app.Dialog;
import android.view.View;

class ExitDialogNoListener implements View.OnClickListener {
	final QuizTestActivity activity;
	final Dialog dialog;

	ExitDialogNoListener(QuizTestActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
