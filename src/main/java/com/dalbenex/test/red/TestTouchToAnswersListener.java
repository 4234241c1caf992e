/*
 * Handles a left swipe on the red circle so the user can skip ahead. It cancels both pending
 * timers, opens AnswersActivityRed and finishes the test activity.
 */
package com.dalbenex.test.red;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class TestTouchToAnswersListener extends ActionListener {
	
	final TestActivityRed activity;

	TestTouchToAnswersListener(TestActivityRed activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		activity.cancelTimers();
		
		activity.startActivity(new Intent(activity, AnswersActivityRed.class));
		activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		activity.finish();
	}
	
}
