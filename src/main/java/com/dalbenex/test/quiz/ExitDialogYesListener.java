/*
 * Handles the exit dialog's positive button by dismissing the dialog and then finishing the quiz
 * activity without showing a result.
 */
package com.dalbenex.test.quiz;

import android.app.Dialog;
import android.view.View;

class ExitDialogYesListener implements View.OnClickListener {
	final QuizTestActivity activity;
	final Dialog dialog;

	ExitDialogYesListener(QuizTestActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
