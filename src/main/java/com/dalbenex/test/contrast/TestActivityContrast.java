/*
 * Shows one contrast test stimulus, taken from the shared session at its current index and faded
 * to the session's pass percent, then moves on to the answers screen. onCreate applies brightness,
 * binds the views, draws the item and starts a five-second timer. Either that timer or a left
 * swipe calls finishIfDone, which opens the answers screen unless the session's answersShown flag
 * is set. When retries are allowed, the item's symbol and four options are picked again at random
 * and written back into the session's item list. onDestroy cancels the timer so it cannot fire
 * after the activity is gone.
 */
package com.dalbenex.test.contrast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.test.TestBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class TestActivityContrast extends TestBaseActivity {

	/**
	 * Set when the auto-finish timer is posted and cleared when it is cancelled; the null check
	 * stops a second post.
	 */
	private Handler handler = null;
	/**
	 * Copied from the session in onCreate and used to write regenerated symbols and options back
	 * to the matching session entry.
	 */
	private int currentIndex = 0;
	ArrayList<TestItem> testItems;
	private RelativeLayout mainLayout;
	/**
	 * Shows letter and number stimuli; the image types hide it.
	 */
	TextView testTextView;
	private Typeface typeface;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_contrast);
		
		// Brightness comes from app settings and is applied to this screen before the item is
		// shown.
		SettingsValues settings = SettingsService.getInstance().getSettings();
		new ComponentLoader().setBrightness(this, settings.getBrightness());
		// Errors from view lookup or font loading are printed and swallowed, so onCreate carries
		// on with whatever was set.
		try {
			initViews();
			this.typeface = FontManager.getInstance().getTypeface();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainLayout = (RelativeLayout) findViewById(R.id.testMainLayout);
		// Gestures on the whole layout go to TestExitListener, which calls finishIfDone on a left
		// swipe.
		mainLayout.setOnTouchListener(new TestExitListener(this));
		try {
			// An index past the end of the session list makes get throw; the catch below prints
			// it, the screen stays open, and the timer still starts, so finishIfDone runs five
			// seconds later.
			currentIndex = TestSession.getInstance().getCurrentIndex();
			TestItem item = TestSession.getInstance().getItems().get(currentIndex);
			// A null entry closes the screen at once; the timer posted below is removed again by
			// onDestroy.
			if(item != null)
				showItem(item, TestSession.getInstance().getPassPercent());
			else
				finish();
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached on every path through onCreate, including after a caught error.
		scheduleAutoFinish();
	}

	@Override
	public AppItem getAppItem() {
		return AppItem.CONTRAST_SENSITIVITY;
	}
	
	/**
	 * Cancelling the exit throws away the whole session. Both eyes' contrasts go back to 100, and reset()
	 * empties the lists and restores the flags.
	 */
	@Override
	protected void onExitCancelled()
	{
		super.onExitCancelled();
		TestSession.getInstance().setAnswersShown(false);
		TestSession.getInstance().setLeftEyeContrast(100);
		TestSession.getInstance().setRightEyeContrast(100);
		TestSession.getInstance().reset();
	}


	/**
	 * The type picks the view. "letter" and "number" use the text view. "landolt", "echart"
	 * and "lea" use the image view, and only when the item has an icon. Any other type draws
	 * nothing. fadeTo is a percentage, for example 25 becomes alpha 0.25.
	 */
	@SuppressLint("NewApi")
	private void showItem(TestItem item, float fadeTo) {
		
		Bitmap bMap = null;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if(item.getType().equalsIgnoreCase("letter") || item.getType().equalsIgnoreCase("number"))
		{
			// Only with retries allowed is the symbol replaced; otherwise the item's stored symbol
			// and options are shown unchanged.
			if(TestSession.getInstance().isRetryAllowed())
			{
				ArrayList<String> result = new ArrayList<String>();
				String[] values = null;
				if(item.getType().equalsIgnoreCase("letter"))
				{
					values = context.getResources().getStringArray(R.array.letters_array);
				}
				else if(item.getType().equalsIgnoreCase("number"))
				{
					values = context.getResources().getStringArray(R.array.numbers_array);
				}
	
				// After QuestionLoader.shuffleArray, values[0] becomes the symbol and values[0] to
				// values[3] the options, so the resource array needs at least four entries or the
				// indexing throws.
				QuestionLoader.shuffleArray(values);
				item.setSymbol(values[0]);
				TestSession.getInstance().getItems().get(currentIndex).setSymbol(values[0]);
	    		result.add(values[0]);
	    		result.add(values[1]);
	    		result.add(values[2]);
	    		result.add(values[3]);
	    		// Shuffling the options makes the correct symbol's place among the four choices
	    		// random.
	    		Collections.shuffle(result);
				item.setOptions(result);
				TestSession.getInstance().getItems().get(currentIndex).setOptions(result);
			}
			testTextView.setText(item.getSymbol());
			// applyDimension turns millimetres into pixels and dividing by density gives the
			// scaled-pixel units setTextSize takes by default; for example 5 mm at 160 xdpi is 5 *
			// 160 / 25.4 = 31.5 px, and at density 1.0 the text size is 31.5.
			testTextView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()) / metrics.density);
			testTextView.setTypeface(this.typeface);
			fadeView(testTextView, fadeTo / 100);
		}
		else if(item.getType().equalsIgnoreCase("landolt"))
		{
			// Without an icon this type draws nothing and leaves both views as they were.
			if (item.getIcon() != null) {
				if(TestSession.getInstance().isRetryAllowed())
				{
					ArrayList<String> result = new ArrayList<String>();
		    		// Same regeneration as for letters, drawn from the landolt array.
		    		String[] values = context.getResources().getStringArray(R.array.landolt_array);
		    		QuestionLoader.shuffleArray(values);
		    		item.setSymbol(values[0]);
		    		TestSession.getInstance().getItems().get(currentIndex).setSymbol(values[0]);
		    		result.add(values[0]);
		    		result.add(values[1]);
		    		result.add(values[2]);
		    		result.add(values[3]);
		    		Collections.shuffle(result);
					item.setOptions(result);
					TestSession.getInstance().getItems().get(currentIndex).setOptions(result);
				}
				
				ImageView view = (ImageView) findViewById(R.id.newTestImage);
				// Image types hide the text view and show the shared image view instead.
				testTextView.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				
				// The symbol, compared without case, picks one of four drawables by direction.
				if (item.getSymbol().equalsIgnoreCase("bottom"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_bottom);
				else if (item.getSymbol().equalsIgnoreCase("top"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_top);
				else if (item.getSymbol().equalsIgnoreCase("left"))
					bMap = BitmapFactory.decodeResource(getResources(),R.drawable.landolt_left);
				else if (item.getSymbol().equalsIgnoreCase("right"))
					bMap = BitmapFactory.decodeResource(getResources(),R.drawable.landolt_right);
				
				
				// Width and height both come from the same millimetre size, so the stimulus is
				// square; for example 10 mm at 320 xdpi gives (int) 125.98 = 125 px per side.
				bMap = Bitmap.createScaledBitmap(bMap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), true);
				view.setImageBitmap(bMap);
				
				fadeView(view, fadeTo / 100);
			}
		}
		else if(item.getType().equalsIgnoreCase("echart"))
		{
			if (item.getIcon() != null)
			{
				if(TestSession.getInstance().isRetryAllowed())
				{
					ArrayList<String> result = new ArrayList<String>();
		    		// Same regeneration as the landolt branch, drawn from the echart array.
		    		String[] values = context.getResources().getStringArray(R.array.echart_array);
		    		QuestionLoader.shuffleArray(values);
		    		item.setSymbol(values[0]);
		    		TestSession.getInstance().getItems().get(currentIndex).setSymbol(values[0]);
		    		result.add(values[0]);
		    		result.add(values[1]);
		    		result.add(values[2]);
		    		result.add(values[3]);
		    		Collections.shuffle(result);
					item.setOptions(result);
					TestSession.getInstance().getItems().get(currentIndex).setOptions(result);
				}

				ImageView view = (ImageView) findViewById(R.id.newTestImage);
				testTextView.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
				// The same four direction symbols as the landolt branch, mapped to the e_chart
				// drawables.
				if (item.getSymbol().equalsIgnoreCase("bottom"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_bottom);
				else if (item.getSymbol().equalsIgnoreCase("top"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_top);
				else if (item.getSymbol().equalsIgnoreCase("left"))
					bMap = BitmapFactory.decodeResource(getResources(),R.drawable.e_chart_left);
				else if (item.getSymbol().equalsIgnoreCase("right"))
					bMap = BitmapFactory.decodeResource(getResources(),R.drawable.e_chart_right);
				bMap = Bitmap.createScaledBitmap(bMap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), true);
				view.setImageBitmap(bMap);
				fadeView(view, fadeTo / 100);
			}
		}
		else if(item.getType().equalsIgnoreCase("lea"))
		{
			if (item.getIcon() != null) {
				if(TestSession.getInstance().isRetryAllowed())
				{
					ArrayList<String> result = new ArrayList<String>();
		    		// Lea symbols are picture names rather than directions; seven of them have
		    		// drawables below.
		    		String[] values = context.getResources().getStringArray(R.array.lea_array);
		    		QuestionLoader.shuffleArray(values);
		    		item.setSymbol(values[0]);
		    		TestSession.getInstance().getItems().get(currentIndex).setSymbol(values[0]);
		    		result.add(values[0]);
		    		result.add(values[1]);
		    		result.add(values[2]);
		    		result.add(values[3]);
		    		Collections.shuffle(result);
					item.setOptions(result);
					TestSession.getInstance().getItems().get(currentIndex).setOptions(result);
				}
				
				ImageView view = (ImageView) findViewById(R.id.newTestImage);
				testTextView.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);

				if (item.getSymbol().equalsIgnoreCase("star")) 
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_star);
				else if (item.getSymbol().equalsIgnoreCase("airplan")) 
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_airplan);
				else if (item.getSymbol().equalsIgnoreCase("car")) 
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_car);
				else if (item.getSymbol().equalsIgnoreCase("elephant"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_elephant);
				else if (item.getSymbol().equalsIgnoreCase("mushroom"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_mushroom);
				else if (item.getSymbol().equalsIgnoreCase("teapot")) 
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_teapot);
				else if (item.getSymbol().equalsIgnoreCase("tree"))
					bMap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_tree);
				
				
				
				
				// Scaled to a square of the item's millimetre size, as in the other image
				// branches.
				bMap = Bitmap.createScaledBitmap(bMap, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, item.getSize(), getResources().getDisplayMetrics()), true);
				view.setImageBitmap(bMap);
				
				fadeView(view, fadeTo / 100);
			}
		}
		
	}

	/**
	 * Holds the view at a fixed alpha: start and end are equal, the duration is zero, and
	 * setFillAfter keeps that state after the animation ends, so 0.4 leaves the view at 40%
	 * opacity.
	 */
	private void fadeView(View viewToFade, float fadeTo) {

		try {
			AlphaAnimation animation = new AlphaAnimation(fadeTo, fadeTo);
			animation.setDuration(0L);
			animation.setFillAfter(true);
			viewToFade.startAnimation(animation);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initViews()
	{
		// testItems shares the session's list object rather than copying it.
		testItems = TestSession.getInstance().getItems();
		testTextView = (TextView)findViewById(R.id.testImage);
		
	}
	
	/**
	 * This activity itself; showItem uses it to read the string arrays.
	 */
	Context context = this;



	@Override
	public void onDestroy()
	{
		// Cancelling before super.onDestroy removes the pending timer so finishIfDone never runs
		// on a destroyed activity.
		cancelAutoFinish();
		super.onDestroy();
	}
	
	/**
	 * Reached from both the exit gesture and the timer. It opens the answers screen only while the
	 * session's answersShown flag is clear.
	 */
	final void finishIfDone() {

		try {
			if (!TestSession.getInstance().isAnswersShown()) {
				// The timer is cancelled first so that a swipe-triggered exit is not followed by a
				// second, timer-triggered one before onDestroy runs.
				cancelAutoFinish();
				Intent i = new Intent(this, AnswersActivityContrast.class);
				startActivity(i);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts only when no handler exists, so repeated calls leave a single pending 5000 ms timer.
	 */
	private void scheduleAutoFinish()
	{
		if (handler == null)
		{
			handler = new Handler();
			handler.postDelayed(new TestExitRunnable(this), 5000);
		}
	}
	
	private void cancelAutoFinish()
	{
		if (handler != null)
		{
			// A null token removes every callback and message on this handler, not just the exit
			// runnable.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
	
}
