/*
 * Handles a tap on the "yes" button of a two-option question. It colors the buttons, records
 * points, locks both buttons and schedules page advances. A correct "True" answer earns 1 point
 * for CATARACT_QUIZ and 10 otherwise, and a wrong answer loses 10.
 */
package com.dalbenex.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;

class TrueAnswerListener implements View.OnClickListener {
	final QuizFragment fragment;
	final String answer;
	final Button yesButton;
	final Button noButton;

	TrueAnswerListener(QuizFragment fragment, String optionValue, Button yesButton, Button noButton) {
		this.fragment = fragment;
		this.answer = optionValue;
		this.yesButton = yesButton;
		this.noButton = noButton;
	}

	@Override
	public void onClick(View v) {
		// The match ignores case; a null answer is treated as wrong.
		if("True".equalsIgnoreCase(answer)) {

			if(fragment.activity.isAwarenessMode()) {
				yesButton.setBackgroundResource(R.drawable.ripple_green_button);
				yesButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new TrueCorrectGradedAdvance(this), 1500);
			} else {
				yesButton.setBackgroundResource(R.drawable.ripple_blue_button);
				yesButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new TrueCorrectPracticeAdvance(this), 500);
			}

			if(fragment.appItem == AppItem.CATARACT_QUIZ) {
				fragment.activity.recordScore(1);
			} else {
				fragment.activity.recordScore(10);
			}
		} else {
			if(fragment.activity.isAwarenessMode()) {
				yesButton.setBackgroundResource(R.drawable.ripple_red_button);
				noButton.setBackgroundResource(R.drawable.ripple_green_button);
				noButton.setTextColor(Color.WHITE);
				yesButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new TrueWrongAdvance(this), 1500);
			} else {
				yesButton.setBackgroundResource(R.drawable.answer_quiz_light_blue);
				yesButton.setTextColor(Color.WHITE);
				noButton.setTextColor(Color.BLACK);
				// The 0.5 second task moves the page first. The 1.5 second task then finds the
				// page changed and does nothing, unless the user has swiped back.
				new Handler().postDelayed(new TrueWrongPracticeAdvance(this), 1500);
				new Handler().postDelayed(new TruePracticeSecondAdvance(this), 500);
			}
			fragment.activity.recordScore(-10);
		}
		// Locking both buttons keeps a second tap from scoring this question again.
		noButton.setClickable(false);
		yesButton.setClickable(false);
		fragment.advanceOrFinish();
	}
}
