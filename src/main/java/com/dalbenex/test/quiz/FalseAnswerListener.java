/*
 * Handles a tap on the "no" button of a two-option question. It colors the buttons to show the
 * outcome, records points with the activity, locks both buttons and schedules a page advance. In
 * awareness mode the right and wrong choices show for 1.5 seconds; otherwise only the tapped
 * button is highlighted and the advance comes after 0.5 seconds.
 */
package com.dalbenex.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;

class FalseAnswerListener implements View.OnClickListener {
	final QuizFragment fragment;
	final String answer;
	final Button noButton;
	final Button yesButton;

	FalseAnswerListener(QuizFragment fragment, String optionValue, Button noButton, Button yesButton) {
		this.fragment = fragment;
		this.answer = optionValue;
		this.noButton = noButton;
		this.yesButton = yesButton;
	}

	@Override
	public void onClick(View v) {
		// The match ignores case, so "false" or "FALSE" also count as correct; a null answer takes
		// the wrong branch.
		if("False".equalsIgnoreCase(answer)) {
			if(fragment.activity.isAwarenessMode()) {
				noButton.setBackgroundResource(R.drawable.ripple_green_button);
				noButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new FalseCorrectGradedAdvance(this), 1500);
			} else {
				noButton.setBackgroundResource(R.drawable.ripple_blue_button);
				noButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new FalseCorrectPracticeAdvance(this), 500);
			}

			// For CATARACT_QUIZ recordScore is skipped, so this answer adds no points and does not
			// raise the answered count.
			if(fragment.appItem != AppItem.CATARACT_QUIZ) {
				fragment.activity.recordScore(10);
			}
		} else {
			if(fragment.activity.isAwarenessMode()) {
				noButton.setBackgroundResource(R.drawable.ripple_red_button);
				yesButton.setBackgroundResource(R.drawable.ripple_green_button);
				noButton.setTextColor(Color.WHITE);
				yesButton.setTextColor(Color.WHITE);
				new Handler().postDelayed(new FalseWrongAdvance(this), 1500);
			} else {
				noButton.setBackgroundResource(R.drawable.answer_quiz_light_blue);
				noButton.setTextColor(Color.WHITE);
				yesButton.setTextColor(Color.BLACK);
				new Handler().postDelayed(new FalseWrongPracticeAdvance(this), 500);
			}
			fragment.activity.recordScore(-10);
		}
		// Locking both buttons keeps a second tap from scoring this question again.
		noButton.setClickable(false);
		yesButton.setClickable(false);
		fragment.advanceOrFinish();
	}
}
