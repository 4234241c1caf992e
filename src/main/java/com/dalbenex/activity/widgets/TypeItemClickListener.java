/*
 * When a shape is tapped, launches the item's activity with the shape's raw resource id as
 * "objectType" and the host activity's session. It logs a "start" event, dismisses the type dialog
 * and finishes the host activity.
 */
package com.dalbenex.activity.widgets;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;

class TypeItemClickListener implements View.OnClickListener {
	final TypeObjectAdapter adapter;
	final int position;

	TypeItemClickListener(TypeObjectAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = ActivityRouter.getInstance().getActivityIntent(adapter.item);
		// The position indexes the adapter's five-entry shapes array.
		intent.putExtra("objectType", adapter.shapes[position]);
		IntentRouter.putScreeningSession(intent, IntentRouter.getScreeningSession(adapter.activity));
		AnalyticsManager.getInstance().sendItemEvent(adapter.item, "start");
		adapter.activity.startActivity(intent);
		adapter.dialog.dismiss();
		adapter.activity.finish();
	}
}
