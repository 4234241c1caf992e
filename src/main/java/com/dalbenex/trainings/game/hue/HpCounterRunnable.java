/*
 * Counts the toolbar HP total upward one point every 100 ms. It runs from the old total to the old
 * total plus this training's health points, incrementing hpProgress on the activity. Once the
 * target is reached, it keeps rescheduling itself without changing the text.
 */
package com.dalbenex.trainings.game.hue;

import android.os.Handler;
import android.widget.TextView;

import com.dalbenex.apiservice.AppItem;

class HpCounterRunnable implements Runnable
{
	final HueTrainingNextLevelActivity activity;
	final TextView hpText;
	final int displayedBase;
	final Handler handler;

	HpCounterRunnable(HueTrainingNextLevelActivity activity, TextView hpText, int oldHPs, Handler handler)
	{
		this.activity = activity;
		this.hpText = hpText;
		displayedBase = oldHPs;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		if (activity.hpProgress < AppItem.HUE_ARRANGEMENT.getHealthPoints())
		{
			activity.hpProgress += 1;
			// With 120 old HP, the text runs 121 HP, 122 HP and so on up to 120 plus the item's
			// points.
			hpText.setText(displayedBase + activity.hpProgress+" HP");
		}
		
		handler.postDelayed(this, 100);
	}
	
}
