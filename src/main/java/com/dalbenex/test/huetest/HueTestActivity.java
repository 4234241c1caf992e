/*
 * Hosts the hue arrangement test. onCreate lays out the grid, shuffles the tiles and wires the
 * touch, drag and check-button listeners, which share dragPosition, dropPosition, stage and
 * answerChecked. After reordering, the check button first calls markAnswers to show per-tile marks
 * and lock dragging. A later press calls computeResultMessage to turn the final order into a
 * defect wording passed to the result screen.
 */
package com.dalbenex.test.huetest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.test.TestBaseActivity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HueTestActivity extends TestBaseActivity {
	/**
	 * dragPosition is set on every touch and dropPosition on every drop; either may be
	 * INVALID_POSITION.
	 */
	int dragPosition, dropPosition;
	GridView grid;
	ColorTileAdapter adapter;
	/**
	 * 1 until answers are marked; CheckButtonListener then advances it.
	 */
	int stage = 1;
	/**
	 * Set by markAnswers; once true, GridTouchListener starts no more drags.
	 */
	boolean answerChecked = false;
	View.OnDragListener dragListener = new GridDragListener(this);
	/**
	 * Type-and-severity label filled in by computeResultMessage.
	 */
	String hueResult = "";

	@Override
	public AppItem getAppItem()
	{
		return AppItem.COLOR_ARRANGEMENT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hue_test);
		SettingsValues values = SettingsService.getInstance().getSettings();
		new ComponentLoader().setBrightness(this, values.getBrightness());
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		int titleHeight = (int)getResources().getDimension(R.dimen.hints_button_height);
		
		TextView startHere = (TextView) findViewById(R.id.startHere);
        startHere.setTypeface(FontManager.getInstance().getTypeface());
        RelativeLayout.LayoutParams startLayout = new RelativeLayout.LayoutParams(width / 4, (height - titleHeight) / 8);
        startLayout.setMargins(5 * width / 14, height / 6, 0, 0);
        startHere.setLayoutParams(startLayout);
        startHere.bringToFront();
		
		// set listener for the check answers button
		Button checkAnswers = (Button) findViewById(R.id.checkanswer);
		checkAnswers.setBackgroundColor(ContextCompat.getColor(this,
				R.color.blue_eye_quiz));
		checkAnswers.setOnClickListener(new CheckButtonListener(this, checkAnswers));

		// initialize adapter
		adapter = new ColorTileAdapter(getApplicationContext());
		// Shuffled before the grid first gets the adapter, so the first draw already shows the
		// mixed order.
		adapter.shuffleTiles(adapter.tiles);

		// initialize gridview
		grid = (GridView) findViewById(R.id.gridview);
		grid.setHorizontalSpacing(2);
		grid.setVerticalSpacing(2);

		grid.setPadding(width / 5, (height - titleHeight) / 5, width / 5, 0);
		// Matches the width / 7 tile size used in getView.
		grid.setColumnWidth(width / 7);
		grid.setAdapter(adapter);
		grid.setOnDragListener(dragListener);
		grid.setOnTouchListener(new GridTouchListener(this));
		
	}

	final String computeResultMessage() {

		// Collects the 16 tile chroma points in path order, skipping the 12 blanks: 0, 4-7, 11,
		// 15, 14, 13, 12, 16, 20-23, 27.
		ChromaPoint[] answers = new ChromaPoint[16];
		int counter = 0;
		for (int i = 0; i < adapter.tiles.size(); i++) {
			if (i >= 1 && i <= 3 || i >= 8 && i <= 10 || i >= 17 && i <= 19
					|| i >= 24 && i <= 26) {
				continue;
			}
			// Row 12-15 runs right to left along the snake, so it is read from 15 down to 12.
			answers[counter] = adapter.tiles.get(i >= 12 && i <= 15 ? 27 - i : i).chroma;
			counter++;
		}

		HueCalculator calculator = new HueCalculator(this, answers);
		calculator.points = answers;

		calculator.computeDiffs();
		calculator.computeAxisAngle();
		calculator.computeAxes();
		calculator.computeAxisRatio();
		calculator.computeSeverity();
		calculator.computeMagnitude();
		String result = null;
		// classify builds a new DefectResult from the same fields on each call, so the repeated
		// calls below agree.
		System.out.println("defectType = " + calculator.classify().defectType);
		if(calculator.classify().defectType.equals(getResources().getString(R.string.normal))) {
			result = getResources().getString(R.string.normal);
			hueResult = getResources().getString(R.string.normal_vision);
		}
		else if (calculator.classify().score < 144.0) {
			if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.red))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_slight_red);
				hueResult = getResources().getString(R.string.red_slight);
			}
			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.green))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_slight_green);
				hueResult = getResources().getString(R.string.green_slight);
			}

			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.blue))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_slight_blue);
				hueResult = getResources().getString(R.string.blue_slight);
			}
		}
		else if (calculator.classify().score < 289.0) {
			if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.red))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_moderate_red);
				hueResult = getResources().getString(R.string.red_moderate);
			}
			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.green))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_moderate_green);
				hueResult = getResources().getString(R.string.green_moderate);
			}
			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.blue))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_moderate_blue);
				hueResult = getResources().getString(R.string.blue_moderate);
			}
		}
		else {
			if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.red))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_strong_red);
				hueResult = getResources().getString(R.string.red_strong);
			}
			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.green))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_strong_green);
				hueResult = getResources().getString(R.string.green_strong);
			}
			else if (calculator.classify().defectType.equalsIgnoreCase(getResources().getString(R.string.blue))) {
				result = getResources().getString(R.string.test_color_arrangement_answer_strong_blue);
				hueResult = getResources().getString(R.string.blue_strong);
			}
		}

		return result;
	}

	/**
	 * Marks each playable tile correct when its answerIndex equals its rank along the snake path,
	 * counting from markCounter. Blank cells decrement the counter so the shared increment leaves
	 * it unchanged. With markCounter 0, position 4 expects answerIndex 1.
	 */
	final void markAnswers(ArrayList<ColorTile> tiles, int markCounter) {
		int counter = markCounter;
		// Set first so no new drag can start while marks are shown.
		answerChecked = true;

		for (int i = 0; i < tiles.size(); i++) {
			// With markCounter 0, i = 12 checks cell 15 against counter 6, the rank of the first
			// tile in the reversed row.
			int cell = i >= 12 && i <= 15 ? 27 - i : i;
			if (i >= 1 && i <= 3 || i >= 8 && i <= 10 || i >= 17 && i <= 19
					|| i >= 24 && i <= 26) {
				counter--;
			} else if (counter != tiles.get(cell).answerIndex) {
				// Mark drawables are found by resource name and shown by getView through
				// markResId.
				adapter.tiles.get(cell).markResId = getResources().getIdentifier(
						"checkwrong", "drawable", getPackageName());
			} else {
				adapter.tiles.get(cell).markResId = getResources().getIdentifier(
						"checkcorrect", "drawable", getPackageName());
			}
			counter++;
		}

		// Giving the grid the adapter again makes it rebuild cells so the marks appear.
		adapter.notifyDataSetChanged();
		grid.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
