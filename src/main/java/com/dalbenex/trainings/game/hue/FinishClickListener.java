/*
 * Ends the hue training from the result screen. It stores a training time derived from the level
 * and marks the training passed when the level is 2. It then records a history entry with the
 * level and score and closes the screen.
 */
package com.dalbenex.trainings.game.hue;

import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;

class FinishClickListener implements View.OnClickListener
{
	final HueTrainingNextLevelActivity activity;

	FinishClickListener(HueTrainingNextLevelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        // The time is (levelCount - 1) × 20 s in milliseconds, so level 3 stores 40000. The
        // product is computed as an int and only then widened to long.
        activity.prefsEditor.putLong("hueTrainingTime", (activity.levelCount - 1) * 20 * 1000);
        activity.prefsEditor.commit();
        
        if(activity.levelCount == 2){
        	activity.prefsEditor.putBoolean("hueTrainingTrainingPassed", true);
            activity.prefsEditor.commit();
        }
        
		History history = new History();
		history.setItem(AppItem.HUE_ARRANGEMENT);
		history.setHealthPoints(AppItem.HUE_ARRANGEMENT.getHealthPoints());
		history.setLevel(activity.levelCount);
		history.setPoints(activity.score);
		history.setResult("");
		
		HistoryService.getInstance().saveHistory(history);
		activity.finish();
	}  
}
