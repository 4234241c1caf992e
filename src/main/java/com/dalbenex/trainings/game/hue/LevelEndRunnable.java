/*
 * Ends a level once its time runs out. It packs the grid size, score, counters, score values and
 * duration from HueTrainingActivity into an intent for the result screen. It also carries the
 * screening session extra over from the launching intent, then starts that screen and finishes the
 * game screen.
 */
package com.dalbenex.trainings.game.hue;

import android.content.Intent;

import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;

class LevelEndRunnable implements Runnable
{
	final HueTrainingActivity activity;

	LevelEndRunnable(HueTrainingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		Intent intent;
		
        intent = new Intent(activity.getBaseContext(), HueTrainingNextLevelActivity.class);
        
       	activity.getIntent();
       	
       	intent = new Intent(activity, HueTrainingNextLevelActivity.class);
   		IntentRouter.putScreeningSession(intent, (ScreeningSession)activity.getIntent().getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));        
   		intent.putExtra("mItemsInRow", activity.gridSize);
        intent.putExtra("score", activity.score);
        intent.putExtra("count", activity.count);
        intent.putExtra("levelCount", activity.levelCount);
        intent.putExtra("trueAnswerScore", activity.trueAnswerScore);
        intent.putExtra("falseAnswerScore", activity.falseAnswerScore);
        intent.putExtra("passNextLevelScore", activity.passNextLevelScore);
        intent.putExtra("duration", activity.duration);
       	
        // The score view is reset to the level's starting score just before leaving.
        activity.scoreValueView.setText(String.valueOf(activity.initialScore));
        activity.startActivity(intent);
        activity.finish();
	}
}
