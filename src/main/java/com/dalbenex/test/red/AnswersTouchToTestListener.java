/*
 * Handles a right swipe on the answers layout: it returns to TestActivityRed with the alternate
 * slide animations and finishes the answers screen, leaving every counter unchanged.
 */
package com.dalbenex.test.red;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class AnswersTouchToTestListener extends ActionListener {
	
	final AnswersActivityRed activity;

	AnswersTouchToTestListener(AnswersActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeRight() {
		activity.startActivity(new Intent(activity, TestActivityRed.class));
		activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
		activity.finish();
	}
	
}
