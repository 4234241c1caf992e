/*
 * Keeps the activity's start button label in step with its hints pager by checking the adapter's
 * page count on every scroll and selection event.
 */
package com.dalbenex.activity.testtraining;

import android.support.v4.view.ViewPager;

import com.dalbenex.R;

/**
 * onPageScrolled and onPageSelected apply the same label rule: start only at position
 * adapter.getCount() - 1, next everywhere else. Change them together.
 */
class HintsPageChangeListener implements ViewPager.OnPageChangeListener{
	/**
	 * Source of adapter, startButton and resources; the activity must set adapter and startButton
	 * before the pager sends events, or these handlers throw.
	 */
	final ShowHintsActivity activity;
	
	HintsPageChangeListener(ShowHintsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		// The scroll position is the leftmost visible page, so with five pages a drag from page 3
		// toward page 4 keeps the label at next until the pager settles on 4.
		if (position == activity.adapter.getCount() - 1) {
			activity.startButton.setText(activity.getResources().getString(
					R.string.start));
		} else {

			activity.startButton.setText(activity.getResources().getString(
					R.string.next));
		}
	}

	@Override
	public void onPageSelected(int position) {
		
		if (position == activity.adapter.getCount() - 1) {
			activity.startButton.setText(activity.getResources().getString(
					R.string.start));
		} else {

			activity.startButton.setText(activity.getResources().getString(
					R.string.next));
		}
	}

}
