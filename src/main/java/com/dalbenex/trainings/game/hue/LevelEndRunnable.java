package com.dalbenex.trainings.game.hue;

import android.content.Intent;

import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;

/**
 * Runs once when the level time is up. Its extra keys must match the ones
 * HueTrainingNextLevelActivity reads.
 */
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
		Intent i1;
		
        i1 = new Intent(activity.getBaseContext(), HueTrainingNextLevelActivity.class);
        
       	activity.getIntent();
       	
       	// The screening session is passed along so it survives the round trip through the result
       	// screen.
       	i1 = new Intent(activity, HueTrainingNextLevelActivity.class);
   		IntentRouter.putScreeningSession(i1, (ScreeningSession)activity.getIntent().getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));        
   		i1.putExtra("mItemsInRow", activity.gridSize);
        i1.putExtra("score", activity.score);
        i1.putExtra("count", activity.count);
        i1.putExtra("levelCount", activity.levelCount);
        i1.putExtra("trueAnswerScore", activity.trueAnswerScore);
        i1.putExtra("falseAnswerScore", activity.falseAnswerScore);
        i1.putExtra("passNextLevelScore", activity.passNextLevelScore);
        i1.putExtra("duration", activity.duration);
       	
        activity.scoreValueView.setText(String.valueOf(activity.initialScore));
        activity.startActivity(i1);
        // Finishing keeps this level off the back stack.
        activity.finish();
	}
}
