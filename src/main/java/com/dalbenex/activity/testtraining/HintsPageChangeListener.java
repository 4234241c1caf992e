package com.dalbenex.activity.testtraining;

import android.support.v4.view.dt;

import com.dalbenex.R;

/**
 * Both a overloads apply the same label rule: start only at position adapter.b() - 1, next
 * everywhere else. Change them together.
 */
class HintsPageChangeListener implements dt{
	final ShowHintsActivity activity;
	
	HintsPageChangeListener(ShowHintsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset,
			int positionOffsetPixels) {
		
		if (position == activity.adapter.b() - 1) {
			activity.startButton.setText(activity.getResources().getString(
					R.string.start));
		} else {

			activity.startButton.setText(activity.getResources().getString(
					R.string.next));
		}
	}

	@Override
	public void a(int position) {
		
		if (position == activity.adapter.b() - 1) {
			activity.startButton.setText(activity.getResources().getString(
					R.string.start));
		} else {

			activity.startButton.setText(activity.getResources().getString(
					R.string.next));
		}
	}

}
