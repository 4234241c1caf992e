/*
 * Bridges the HP fly-up animation to the HP counter. When the label's animation ends, it posts the
 * counter runnable on the shared handler, and that runnable then keeps reposting itself.
 */
package com.dalbenex.trainings.game.hue;

import android.os.Handler;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener
{
	final HueTrainingNextLevelActivity activity;
	final Handler handler;
	final Runnable hpRunnable;

	AnimationEndListener(HueTrainingNextLevelActivity activity, Handler handler, Runnable hpRunnable)
	{
		this.activity = activity;
		this.handler = handler;
		this.hpRunnable = hpRunnable;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// Ignore the start
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The 10 ms delay only starts the loop; HpCounterRunnable schedules every later step
		// itself.
		handler.postDelayed(hpRunnable, 10);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// Ignore the repeat
	}
}
