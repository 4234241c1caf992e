/*
 * Handles a tap on a grid tile. It vibrates briefly, picks the next colour pair for the current
 * level band, and adds or subtracts score depending on whether the odd tile was hit. It then draws
 * a new odd position and installs a fresh adapter. All game state lives on HueTrainingActivity;
 * this listener writes it directly, and CountDownTicker reads the same fields on its next tick.
 */
package com.dalbenex.trainings.game.hue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.jess.ui.TwoWayAdapterView;

/**
 * Handles a tile tap. position is compared with oddIndex, so it is the tapped cell position.
 */
class GridItemClickListener implements TwoWayAdapterView.OnItemClickListener
{
	final HueTrainingActivity activity;
	final int[] colors;
	final int gridHeight;
	final int gridWidth;

	GridItemClickListener(HueTrainingActivity activity, int[] colors, int height, int width)
	{
		this.activity = activity;
		this.colors = colors;
		this.gridHeight = height;
		this.gridWidth = width;
	}

	@Override
	@SuppressLint("NewApi")
	public void onItemClick(TwoWayAdapterView adapterView, View view, int position, long id)
	{
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        
		// higher levels use pairs whose colours are fewer steps apart
		if (activity.levelCount < 7) {
			// Each random bound must not exceed its list size: 16, 20, 28, 40, and 80 of the 84
			// pairs in pairsStep1. From level 35 on, no branch matches and the previous colours
			// stay.
			activity.pairIndex = activity.random.nextInt(16);
			
			// Levels below 7 draw from the pairs five colours apart.
			activity.currentPairs = activity.pairsStep5;				
			activity.currentPair = activity.currentPairs.get(activity.pairIndex);
			
			activity.oddColor = activity.currentPair.first;
			activity.baseColor = activity.currentPair.second;
		}
		else if (activity.levelCount >= 7 && activity.levelCount < 14) {
			// Each band spans seven levels; here, levels 7 to 13 use pairs four apart.
			activity.pairIndex = activity.random.nextInt(20);
			
			activity.currentPairs = activity.pairsStep4;				
			activity.currentPair = activity.currentPairs.get(activity.pairIndex);
			
			activity.oddColor = activity.currentPair.first;
			activity.baseColor = activity.currentPair.second;
		}
		else if (activity.levelCount >= 14 && activity.levelCount < 21) {
			activity.pairIndex = activity.random.nextInt(28);
			
			activity.currentPairs = activity.pairsStep3;				
			activity.currentPair = activity.currentPairs.get(activity.pairIndex);
			
			activity.oddColor = activity.currentPair.first;
			activity.baseColor = activity.currentPair.second;
		}
		else if (activity.levelCount >= 21 && activity.levelCount < 28) {
			activity.pairIndex = activity.random.nextInt(40);
			
			activity.currentPairs = activity.pairsStep2;				
			activity.currentPair = activity.currentPairs.get(activity.pairIndex);
			
			activity.oddColor = activity.currentPair.first;
			activity.baseColor = activity.currentPair.second;
		}
		else if (activity.levelCount >= 28 && activity.levelCount < 35) {
			// Levels 28 to 34 use directly neighbouring colours, the hardest to tell apart.
			activity.pairIndex = activity.random.nextInt(80);
			
			activity.currentPairs = activity.pairsStep1;				
			activity.currentPair = activity.currentPairs.get(activity.pairIndex);
			
			activity.oddColor = activity.currentPair.first;
			activity.baseColor = activity.currentPair.second;
		}
        
        // The comparison uses the odd index of the grid that was tapped. The new index is drawn
        // only afterwards, so moving that draw above this check would score against the next grid.
        if (activity.oddIndex == position){
        	activity.score += activity.trueAnswerScore;
			activity.scoreValueView.setText(String.valueOf(activity.score));

        }
        else{
        	// A miss can take the score below zero: 0 - 50 gives -50 with the default penalty.
        	activity.score -= activity.falseAnswerScore;
			activity.scoreValueView.setText(String.valueOf(activity.score));

        }
        

        // The new position is drawn from 0..gridSize²-1, so 0 to 15 on a 4 × 4 grid, and it may
        // repeat the previous one.
        activity.oddIndex = activity.positionRandom.nextInt(activity.gridSize * activity.gridSize);
        
        // A new adapter replaces the old one because ColorGridAdapter keeps its colours and odd
        // index fixed.
        activity.adapter = new ColorGridAdapter(activity, activity.gridSize, colors, activity.oddColor, activity.baseColor, activity.oddIndex);
        
        activity.gridView.setNumRows(activity.gridSize);
        activity.gridView.setNumColumns(activity.gridSize);
        // gridHeight and gridWidth were read when the activity was created and are split evenly
        // across the cells.
        activity.gridView.setRowHeight(gridHeight/activity.gridSize);
        activity.gridView.setColumnWidth(gridWidth/activity.gridSize);
        activity.gridView.setAdapter(activity.adapter);
        
        activity.gridView.invalidate();
	}
}
