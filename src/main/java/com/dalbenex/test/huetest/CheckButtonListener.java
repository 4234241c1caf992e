/*
 * Handles the check button in two presses. The first press marks each tile right or wrong, moves
 * activity.stage past 1 and relabels the button. Any later press scores the arrangement and opens
 * the result screen.
 */
package com.dalbenex.test.huetest;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.result.ResultActivity;

class CheckButtonListener implements View.OnClickListener {
	final HueTestActivity activity;
	final Button button;
	
	CheckButtonListener(HueTestActivity activity, Button button){
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onClick(View v) {
		if (activity.stage == 1) {
			activity.markAnswers(activity.adapter.tiles, 0);
			activity.stage += 1;
			button.setText(activity.getResources().getString(R.string.yourResult));
		} else {
			Intent intent = new Intent(activity, ResultActivity.class);
			// The screening session that started this activity is passed on unchanged to the
			// result screen.
			IntentRouter.putScreeningSession(intent, (ScreeningSession)activity.getIntent().getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
			intent.putExtra("resultFor", AppItem.COLOR_ARRANGEMENT);
			// computeResultMessage also assigns activity.hueResult, so this call must run before
			// the hueResult extra below is read.
			intent.putExtra("defectType", activity.computeResultMessage());
			intent.putExtra("hueResult", activity.hueResult);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
