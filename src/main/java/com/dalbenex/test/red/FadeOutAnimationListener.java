/*
 * When the red circle's fade-out ends, replaces the activity content with a WhiteCircleView, makes
 * it swipe-aware and fades it in. The start and repeat callbacks do nothing.
 */
package com.dalbenex.test.red;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbenex.R;

class FadeOutAnimationListener implements Animation.AnimationListener {
	
	final TestActivityRed activity;

	FadeOutAnimationListener(TestActivityRed activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.new_anim_fadein_red);
		activity.fadeInView = new WhiteCircleView(activity, activity.getApplicationContext());
		activity.setContentView(activity.fadeInView);
		activity.fadeInView.setOnTouchListener(new FadeInTouchToAnswersListener(this));
		activity.fadeInView.setAnimation(fadeIn);
		activity.fadeInView.startAnimation(fadeIn);
		// The timeout is scheduled only after the fade-out ends, so its 4.5 seconds count from
		// when the white circle appears.
		activity.scheduleTimeout();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
