/*
 * Handles a click on the close-eye dialog's ready button by starting TestActivityRed and finishing
 * the answers activity. goToNextScreen has already switched the shared state to round two.
 */
package com.dalbenex.test.red;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

class CloseDialogToTestListener implements View.OnClickListener {
	
	final AnswersActivityRed activity;

	CloseDialogToTestListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TestActivityRed.class));
		activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		activity.finish();
	}
	
}
