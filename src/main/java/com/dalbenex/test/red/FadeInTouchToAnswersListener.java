/*
 * Handles a left swipe on the white circle shown after the fade. It cancels the fade and timeout
 * callbacks before opening AnswersActivityRed, so the timeout cannot fire afterwards, and reaches
 * the activity through the parent listener's field.
 */
package com.dalbenex.test.red;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class FadeInTouchToAnswersListener extends ActionListener {
	
	final FadeOutAnimationListener parentListener;
	
	FadeInTouchToAnswersListener(FadeOutAnimationListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onSwipeLeft() {
		parentListener.activity.cancelTimers();
		parentListener.activity.startActivity(new Intent(parentListener.activity, AnswersActivityRed.class));
		parentListener.activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		parentListener.activity.finish();
	}
	
}
