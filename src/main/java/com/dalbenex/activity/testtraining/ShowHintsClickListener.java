/*
 * Opens ShowHintsActivity with the start screen's item and session, then finishes the start
 * screen. The button is disabled first, so further taps during the switch do nothing.
 */
package com.dalbenex.activity.testtraining;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dalbenex.intents.IntentRouter;

class ShowHintsClickListener implements View.OnClickListener {
	final HintStartActivity activity;
	final Button button;

	ShowHintsClickListener(HintStartActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.setEnabled(false);
		Intent intent = new Intent(activity, ShowHintsActivity.class);
		intent.putExtra("appItem", activity.appItem);
		IntentRouter.putScreeningSession(intent, activity.session);
		activity.startActivity(intent);
		activity.finish();
	}
}
