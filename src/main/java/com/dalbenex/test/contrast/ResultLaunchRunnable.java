/*
 * Runnable that leaves the answers screen for the result screen, passing the contrast sensitivity
 * item under the key resultFor; if anything throws, the error is printed and the answers screen
 * stays open.
 */
package com.dalbenex.test.contrast;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.result.ResultActivity;

class ResultLaunchRunnable implements Runnable {
	final AnswersActivityContrast activity;
	ResultLaunchRunnable(AnswersActivityContrast activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {

		try {
			Intent i = new Intent(activity, ResultActivity.class);
			i.putExtra("resultFor", AppItem.CONTRAST_SENSITIVITY);
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
