/*
 * Shows the red-circle stimulus, fades it out after four seconds, shows a white circle in its
 * place, and opens the answers screen 4.5 seconds after the fade ends unless the user swipes left
 * first. Each timer handler is created once and nulled by cancelTimers, which the swipes and
 * onDestroy call so no callback fires on a finished activity. The circle radii come from display
 * density and screen size before the view is built.
 */
package com.dalbenex.test.red;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.test.TestBaseActivity;

public class TestActivityRed extends TestBaseActivity {
	
	/**
	 * Both views read the radius fields below in onDraw.
	 */
	RedCircleView circleView;
	WhiteCircleView fadeInView;
	private Handler timeoutHandler;
	private Handler fadeOutHandler;
	
	/**
	 * These defaults are used when the density matches none of the switch cases, such as xhigh.
	 */
	int outerRadius = 250;
	int innerRadius = 12;
	
	private void scheduleFadeOut() {
		// The null check means only one fade-out is ever posted for each handler.
		if (fadeOutHandler == null) {
			fadeOutHandler = new Handler();
			fadeOutHandler.postDelayed(new FadeOutRunnable(this), 4000);
		}
	}
	
	final void scheduleTimeout() {
		try {
			if (timeoutHandler == null) {
				timeoutHandler = new Handler();
				timeoutHandler.postDelayed(new AnswerTimeoutRunnable(this), 4500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	final void cancelTimers() {
		if (timeoutHandler != null) {
			// Passing null removes every pending post on that handler.
			timeoutHandler.removeCallbacksAndMessages(null);
			timeoutHandler = null;
		}
		
		if (fadeOutHandler != null) {
			fadeOutHandler.removeCallbacksAndMessages(null);
			fadeOutHandler = null;
		}
	}
	
	final void startFadeOut() {
		Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_anim_fadeout_red);
		fadeOut.setAnimationListener(new FadeOutAnimationListener(this));
		circleView.setAnimation(fadeOut);
		circleView.startAnimation(fadeOut);
	}

	@Override
	public AppItem getAppItem() {
		return AppItem.RED_DESATURATION;
	}
	
	@Override
	protected void onExitCancelled() {
		super.onExitCancelled();
		RedTestState.getInstance().setAnswersVisible(false);
		RedTestState.getInstance().reset();
		RedTestState.getInstance().setFirstRound(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SettingsValues settingsValues = SettingsService.getInstance().getSettings();
		
		new ComponentLoader().setBrightness(this, settingsValues.getBrightness());
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Circle radii depend on the screen density
		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			outerRadius = 150;
			innerRadius = 10;
			break;
		case DisplayMetrics.DENSITY_LOW:
			outerRadius = 80;
			innerRadius = 5;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			outerRadius = 100;
			innerRadius = 10;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			outerRadius = 350;
			innerRadius = 15;
			break;
		}

		// An extra-large screen overrides the density choice, so a medium-density tablet gets 250
		// and 20 rather than 100 and 10.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			outerRadius = 250;
			innerRadius = 20;
		}

		circleView = new RedCircleView(this, this);
		setContentView(circleView);
		circleView.setOnTouchListener(new TestTouchToAnswersListener(this));

		scheduleFadeOut();
	}

	@Override
	public void onDestroy() {
		// Timers are cancelled before super so neither runnable runs after the activity is
		// destroyed.
		cancelTimers();
		super.onDestroy();
	}
	
}
