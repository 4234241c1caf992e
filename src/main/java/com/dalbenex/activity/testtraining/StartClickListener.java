/*
 * Starts the item from the hint start screen. Items with saved history go straight to their own
 * activity and log a "start" event. Items without history go to ShowHintsActivity first. Both
 * intents carry the session and a "from_hint" flag.
 */
package com.dalbenex.activity.testtraining;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;

class StartClickListener implements View.OnClickListener {
	final HintStartActivity activity;

	StartClickListener(HintStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.startButton.setEnabled(false);
		boolean hasHistory = HistoryService.getInstance().hasHistory(activity.appItem);

		Intent intent;
		if (hasHistory) {
			intent = ActivityRouter.getInstance().getActivityIntent(activity.appItem);
		} else {
			intent = new Intent(activity, ShowHintsActivity.class)
			.putExtra("appItem", activity.appItem);
		}
		IntentRouter.putScreeningSession(intent, activity.session);
		intent.putExtra("from_hint", true);

		if (hasHistory) {
			AnalyticsManager.getInstance().sendItemEvent(activity.appItem, "start");
		}

		// Visual acuity and contrast sensitivity with history open the object-type dialog instead.
		// The prepared intent is then not started, and the start screen stays open.
		if ((AppItem.VISUAL_ACUITY == activity.appItem || AppItem.CONTRAST_SENSITIVITY == activity.appItem) && hasHistory) {
			activity.startTest();
		} else {
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			activity.finish();
		}
	}
}
