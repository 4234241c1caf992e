/*
 * Handles the hint screen's button. It advances the pager one page; on the last page it disables
 * the button and either opens the object-type dialog or launches the item's activity with the
 * session and a "from_hint" flag.
 */
package com.dalbenex.activity.testtraining;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;

class NextPageClickListener implements View.OnClickListener {
	final ShowHintsActivity activity;

	NextPageClickListener(ShowHintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Example: with 3 pages, positions 0 and 1 advance, while at position 2, 3 < 3 fails and
		// the test starts.
		if (activity.hintPager.getCurrentItem() + 1 < activity.adapter.getCount()) {
			activity.hintPager.setCurrentItem(activity.hintPager.getCurrentItem() + 1);
		} else {
			activity.startButton.setEnabled(false);
			if (AppItem.VISUAL_ACUITY == activity.appItem || AppItem.CONTRAST_SENSITIVITY == activity.appItem) {
				activity.startTest();
			} else {
				Intent intent = ActivityRouter.getInstance().getActivityIntent(activity.appItem);
				IntentRouter.putScreeningSession(intent, activity.session);
				intent.putExtra("from_hint", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			}
		}
	}
}
