/*
 * Runs once the answer timeout posted by TestActivityRed expires, and opens AnswersActivityRed
 * unless an answers screen is already showing, closing the test screen.
 */
package com.dalbenex.test.red;

import android.content.Intent;

import com.dalbenex.R;

class AnswerTimeoutRunnable implements Runnable {
	
	final TestActivityRed activity;

	AnswerTimeoutRunnable(TestActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The shared flag keeps a late timeout from opening a second answers screen on top of a
		// live one.
		if (!RedTestState.getInstance().isAnswersVisible()) {
			activity.startActivity(new Intent(activity, AnswersActivityRed.class));
			activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			activity.finish();
		}
	}
	
}
