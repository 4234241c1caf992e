/*
 * Continues after the result screen. It records a history entry and stores the training time and
 * passed flag as the finish path does. It then either returns home once level 40 has been passed,
 * or relaunches the game with the parameters as the result screen left them.
 */
package com.dalbenex.trainings.game.hue;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.tabs.HomeActivity;

class NextLevelClickListener implements View.OnClickListener
{
	final HueTrainingNextLevelActivity activity;

	NextLevelClickListener(HueTrainingNextLevelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Unlike the finish path, this entry carries no score.
		History history = new History();
		history.setItem(AppItem.HUE_ARRANGEMENT);
		history.setHealthPoints(AppItem.HUE_ARRANGEMENT.getHealthPoints());
		history.setLevel(activity.levelCount);
		history.setResult("");
		
		HistoryService.getInstance().saveHistory(history);
		
		
        // levelCount 5 stores 80000 ms. After a pass, levelCount here already includes the result
        // screen's increment.
        activity.prefsEditor.putLong("hueTrainingTime", (activity.levelCount - 1) * 20 * 1000);
        activity.prefsEditor.commit();
        
        if(activity.levelCount == 2){
        	activity.prefsEditor.putBoolean("hueTrainingTrainingPassed", true);
            activity.prefsEditor.commit();
        }
		
		Intent intent;
		
		// levelCount reaches 41 only through the pass increment at level 40, which ends the
		// training.
		if (activity.levelCount == 41){
			intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			activity.finish();
			return;
		}      
	    else
		intent = new Intent(activity, HueTrainingActivity.class);
	   
	    if (activity.itemsInRow == 8 && activity.levelCount == 41){
	    	if (activity.duration>=3000){
	    		activity.duration = activity.duration - 3000;
	    		activity.itemsInRow = 8;
	    	}
	    }
	    else if (activity.itemsInRow == 8 && activity.count != 5){
	    	activity.itemsInRow = 2;
	    	activity.count++;
	    }
	    
	    IntentRouter.putScreeningSession(intent, (ScreeningSession)activity.getIntent().getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
	    // The game screen uses mItemsInRow as its grid size whenever levelCount is not 1.
	    intent.putExtra("mItemsInRow", activity.itemsInRow);
	    intent.putExtra("count", activity.count);
	    intent.putExtra("levelCount", activity.levelCount);
	    intent.putExtra("trueAnswerScore", activity.trueAnswerScore);
	    intent.putExtra("falseAnswerScore", activity.falseAnswerScore);
	    intent.putExtra("passNextLevelScore", activity.passNextLevelScore);
	    intent.putExtra("duration", activity.duration);
	    
	    activity.startActivity(intent);
	    activity.finish();
	}  
}
