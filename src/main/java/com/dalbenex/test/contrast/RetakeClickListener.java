/*
 * Click handler that starts a fresh contrast test screen and finishes the answers activity, using
 * the same slide animation pair as the result launch.
 */
package com.dalbenex.test.contrast;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;

class RetakeClickListener implements View.OnClickListener
{
	final AnswersActivityContrast activity;
	RetakeClickListener(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, TestActivityContrast.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		activity.finish();
	}
}
