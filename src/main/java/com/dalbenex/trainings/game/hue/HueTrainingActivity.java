/*
 * Runs one timed level of the hue game. It reads the level parameters from the launching intent,
 * falling back to the last stored level, and builds the colour pair lists from a colour resource.
 * It then shows the grid and starts a one-second countdown. Taps go to GridItemClickListener and
 * ticks to CountDownTicker, and both read and write this activity's package-private fields. After
 * duration milliseconds, LevelEndRunnable passes the score and parameters to the result screen and
 * finishes this one.
 */
package com.dalbenex.trainings.game.hue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.jess.ui.TwoWayGridView;

public class HueTrainingActivity extends Activity{
	
	/**
	 * Side length of the square grid. It stays 2 unless a stored or passed level sets it in
	 * onCreate.
	 */
	int gridSize = 2;
	
	ColorGridAdapter adapter = null;
	
	/**
	 * Points added per hit and removed per miss. The result screen scales both by 1.2 when a level
	 * is passed.
	 */
	int trueAnswerScore = 100;
	int falseAnswerScore = 50;
	/**
	 * Score needed to unlock the next level; the comparison is made on the result screen.
	 */
	int passNextLevelScore = 1000;
	int initialScore = 0; 
	int score;
	
	/**
	 * Round counter carried between screens. NextLevelClickListener raises it when the grid wraps
	 * from 8 back to 2.
	 */
	int count = 1;
	
	/**
	 * Current level. It selects which pair list taps draw from, and it is stored in history.
	 */
	int levelCount = 1;
	
	/**
	 * Level length in milliseconds, used for both the countdown and the delayed level end.
	 */
	int duration = 20000;
	
	TextView timeValueView;
	TextView scoreValueView;
	int pairIndex;
	
	/**
	 * Colour pairs grouped by how many positions apart their two colours sit in the colour list.
	 * Step5 holds the widest gaps and Step1 holds neighbours.
	 */
	List<ColorPair> pairsStep5;
	List<ColorPair> pairsStep4;
	List<ColorPair> pairsStep3;
	List<ColorPair> pairsStep2;
	List<ColorPair> pairsStep1;

	List<ColorPair> currentPairs;
	
	ColorPair currentPair;
	
	TwoWayGridView gridView;
	
	int oddColor;
	int baseColor;
	/**
	 * Cell position of the odd tile, in 0..gridSize²-1.
	 */
	int oddIndex;
	
	Random random;
	Random positionRandom;
	
	private TextView scoreLabelView;
	private TextView timeLabelView;
	
	private Handler handler;
	
	/**
	 * Posted once in onCreate and removed in onBackPressed and onDestroy, so a closed screen does
	 * not launch the result screen.
	 */
	private Runnable levelEndRunnable;

	private Intent launchIntent;

	private Typeface typeface;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		handler.removeCallbacks(levelEndRunnable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStyler.apply(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
		setContentView(R.layout.hue_training);
		
			launchIntent = getIntent();
			
			count = launchIntent.getIntExtra("count", count);
			// Without a levelCount extra, the level comes from the last one saved in history.
			levelCount = launchIntent.getIntExtra("levelCount", HistoryService.getInstance().getLastLevel(AppItem.HUE_ARRANGEMENT));
			
			// The first start (no saved level reads as 1) plays level 2 on the 2 × 2 grid. Otherwise
			// the default size is remainder + 1, at least 2, e.g. level 5 gives a 6 × 6 grid.
			if (levelCount == 1){
				levelCount = 2;
			}
			else {
				gridSize = launchIntent.getIntExtra("mItemsInRow", Math.max(2, levelCount%8+1));
			}
			
			trueAnswerScore = launchIntent.getIntExtra("trueAnswerScore", trueAnswerScore);
			falseAnswerScore = launchIntent.getIntExtra("falseAnswerScore", falseAnswerScore);
			passNextLevelScore = launchIntent.getIntExtra("passNextLevelScore", passNextLevelScore);
			
			// The score extra falls back to score, which still holds its default 0 here, so a
			// start without the extra begins at 0.
			initialScore = launchIntent.getIntExtra("score", score);			
			duration = launchIntent.getIntExtra("duration", duration);
		
			score = initialScore;
			
			timeValueView = ((TextView)findViewById(R.id.fortime));
			scoreValueView = ((TextView)findViewById(R.id.forscore));
			scoreLabelView = ((TextView)findViewById(R.id.score));
			timeLabelView = ((TextView)findViewById(R.id.time));
			
			typeface = FontManager.getInstance().getHeadingTypeface();
			
			scoreLabelView.setTypeface(typeface);
			timeLabelView.setTypeface(typeface);
	        
	        String[] cube = getResources().getStringArray(R.array.colorCube);
	        
	        // Only the first colorCube entry is used, as a comma-separated list of colour strings
	        // that Color.parseColor turns into ints. The pair loops below read indexes up to 87,
	        // so this entry needs at least 88 colours.
	        String[] colors = cube[0].split(",");
			
			int[] colorsArr = new int[colors.length];
			
				for (int i = 0; i < colors.length; i++) {
					
					colorsArr[i] = Color.parseColor(colors[i]);
				}
			
	        
	        positionRandom = new Random();
			oddIndex = positionRandom.nextInt(gridSize * gridSize);
	        // This first adapter is built while oddColor and baseColor still hold 0. The chosen
	        // pair reaches the grid when the ticker or a tap rebuilds the adapter.
	        adapter = new ColorGridAdapter(this, gridSize, colorsArr, oddColor, baseColor, oddIndex);
	        
	        gridView = (TwoWayGridView) findViewById(R.id.gvMain);
	        gridView.setAdapter(adapter);
	        // These sizes are read inside onCreate and handed to the ticker and the tap listener.
	        // Both divide them by gridSize to get the row height and column width.
	        int height = gridView.getHeight();
	        int width = gridView.getWidth();
	        
	        // Ticks every 1000 ms for duration ms, and every tick redraws the grid.
	        new CountDownTicker(this, duration, 1000, colorsArr, height, width).start();
	        
	        handler = new Handler();
	        levelEndRunnable = new LevelEndRunnable(this);
			// The level end fires after the same duration as the countdown.
			handler.postDelayed(levelEndRunnable, duration);
	        
	        pairsStep5 = new ArrayList<ColorPair>();
	        pairsStep4 = new ArrayList<ColorPair>();
	        pairsStep3 = new ArrayList<ColorPair>();
	        pairsStep2 = new ArrayList<ColorPair>();
	        pairsStep1 = new ArrayList<ColorPair>();
	        
	        // pairs of colours a fixed number of steps apart in the list; some indices are jumped over
	        for (int i = 0; i <=83; i+=4){ 

	        	// At 20, 42 and 64 the start moves two further on. The list therefore holds
	        	// (16,20) and then (22,26), and never a pair starting at 20.
	        	switch (i) {
				case 20: { i = i+2; break; }
				case 42: { i = i+2; break; }
				case 64: { i = i+2; break; }
				}
	        	
	        	pairsStep4.add(new ColorPair(colorsArr[i], colorsArr[i+4]));
	        }
	        
	        // Three apart; the last pair is (84,87), the highest index any loop reads.
	        for (int i = 0; i <=84; i+=3){ 

	        	switch (i) {
				case 21: { i = i+1; break; }
				case 43: { i = i+1; break; }
				case 65: { i = i+1; break; }
				}
	        	
	        	pairsStep3.add(new ColorPair(colorsArr[i], colorsArr[i+3]));
	        }
	        
	        for (int i = 0; i <=85; i+=2){ 

	        	switch (i) {
				case 20: { i = i+2; break; }
				case 22: { i = i+2; break; }
				case 42: { i = i+2; break; }
				case 64: { i = i+2; break; }
				}
	        	
	        	pairsStep2.add(new ColorPair(colorsArr[i], colorsArr[i+2]));
	        }
	        
	        // Neighbouring colours. At 21, 43 and 65 the index moves one on, so (20,21) is
	        // followed by (22,23).
	        for (int i = 0; i <=86; i++){
	        	
        		switch (i) {
				case 21: { i = i+1; break; }
				case 43: { i = i+1; break; }
				case 65: { i = i+1; break; }
				}
        		
	        	pairsStep1.add(new ColorPair(colorsArr[i], colorsArr[i+1]));
	        }
	        
	        // Five apart. The starts run 0, 5, 10, 15, 22 and onward, so the list ends with
	        // (81,86).
	        for (int i = 0; i <=81; i+=5){
	        	
	        	switch (i) {
				case 20: { i = i+2; break; }
				case 22: { i = i+2; break; }
				case 42: { i = i+2; break; }
				case 64: { i = i+2; break; }
				}
	        	
	        	pairsStep5.add(new ColorPair(colorsArr[i], colorsArr[i+5]));
	        }
			
			// onCreate starts from the five-step list whatever levelCount is; later taps choose
			// the list by level.
			currentPairs = pairsStep5;
			
			random = new Random();
			// The bound 16 must match the size of pairsStep5.
			pairIndex = random.nextInt(16);
			
			currentPair = currentPairs.get(pairIndex);
			
			oddColor = currentPair.first;
			baseColor = currentPair.second;
	        
	        // The listener is registered last, after the colours and pairs exist, because it reads
	        // them on every tap.
	        gridView.setOnItemClickListener(new GridItemClickListener(this, colorsArr, height, width));
	        
	}
	
	@Override
	protected void onDestroy() {
		// Removes the pending level end too when the screen goes another way than back.
		handler.removeCallbacks(levelEndRunnable);
		super.onDestroy();
		
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		
	}

}
