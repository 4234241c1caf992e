/*
 * Handles a tap on one multiple-choice option. Only the first tap per question counts. It colors
 * the options, records a score with the activity, schedules a delayed page advance and then asks
 * the adapter whether the quiz is finished.
 */
package com.dalbenex.test.quiz;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dalbenex.R;

class OptionClickListener implements View.OnClickListener {
	final OptionsAdapter adapter;
	final boolean correct;
	final TextView optionView;
	final int index;

	OptionClickListener(OptionsAdapter adapter, boolean correct, TextView item, int position) {
		this.adapter = adapter;
		this.correct = correct;
		optionView = item;
		index = position;
	}

	@Override
	public void onClick(View v) {
		// The flag is on the adapter, so it blocks taps on all options of this question, not just
		// this one.
		if(!adapter.answered) {
			adapter.answered = true;
			if(adapter.activity.isAwarenessMode()) {
				if(correct) {
					optionView.setBackgroundResource(R.drawable.ripple_green_button);
					optionView.setTextColor(Color.WHITE);
					adapter.activity.recordScore(10);
					new Handler().postDelayed(new CorrectAnswerAdvance(this), 1500);
				} else {
					optionView.setBackgroundResource(R.drawable.ripple_red_button);
					// correctView is the row the adapter matched to the answer, shown in green
					// beside the red choice.
					adapter.correctView.setBackgroundResource(R.drawable.ripple_green_button);
					optionView.setTextColor(Color.WHITE);
					adapter.correctView.setTextColor(Color.WHITE);
					// A zero score still counts the question as answered.
					adapter.activity.recordScore(0);
					new Handler().postDelayed(new WrongAnswerAdvance(this), 1500);
				}
			} else {
				// Outside awareness mode the option's position is its score.
				optionView.setBackgroundResource(R.drawable.ripple_blue_button);
				optionView.setTextColor(Color.WHITE);
				adapter.activity.recordScore(index);
				new Handler().postDelayed(new PracticeAdvance(this), 500);
			}
			adapter.advanceOrFinish();
		}
	}
}
