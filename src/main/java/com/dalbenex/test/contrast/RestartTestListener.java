/*
 * Swipe handler for the answers screen: a right swipe starts a fresh contrast test screen with the
 * second slide animation pair and finishes the answers activity.
 */
package com.dalbenex.test.contrast;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class RestartTestListener extends ActionListener
{
	final AnswersActivityContrast activity;
	RestartTestListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSwipeRight() {
		
		Intent i = new Intent(activity, TestActivityContrast.class);
		activity.startActivity(i);
		
		activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
		activity.finish();
	}
	
}
