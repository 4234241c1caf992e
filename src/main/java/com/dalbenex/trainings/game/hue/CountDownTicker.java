/*
 * Drives the level countdown. Each tick writes the whole seconds left into the activity's time
 * view. It also rebuilds the grid from the activity's current gridSize, colours and odd index, so
 * colour changes made by taps show up here too. When the countdown finishes, it shows a done
 * message.
 */
package com.dalbenex.trainings.game.hue;

import android.os.CountDownTimer;

class CountDownTicker extends CountDownTimer
{
	final HueTrainingActivity activity;
	final int[] colors;
	final int gridHeight;
	final int gridWidth;

	CountDownTicker(HueTrainingActivity activity, long millisInFuture, long countDownInterval, int[] colors, int height, int width)
	{
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
		this.colors = colors;
		this.gridHeight = height;
		this.gridWidth = width;
	}

	@Override
	public void onFinish()
	{
		activity.timeValueView.setText("done!");
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// Integer division truncates, so 14999 ms left shows 14.
		activity.timeValueView.setText(millisUntilFinished/1000 + "");
		
		activity.adapter = new ColorGridAdapter(activity, activity.gridSize, colors, activity.oddColor, activity.baseColor, activity.oddIndex);
        
        activity.gridView.setNumRows(activity.gridSize);
        activity.gridView.setNumColumns(activity.gridSize);
        activity.gridView.setRowHeight(gridHeight/activity.gridSize);
        activity.gridView.setColumnWidth(gridWidth/activity.gridSize);
        activity.gridView.setAdapter(activity.adapter);
        
        activity.gridView.invalidate();
	}
}
