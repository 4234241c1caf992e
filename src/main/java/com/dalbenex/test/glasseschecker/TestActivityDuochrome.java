/*
 * Screen that fills its top and bottom areas with the two colours of the current TestState
 * question and then hands over to AnswersActivityDuochrome. onCreate loads the questions, reads
 * the mode extras, shows the colours, attaches a touch listener and posts a timeout runnable.
 * openAnswers passes the mode on and replaces this screen with the answers screen. onDestroy
 * removes the pending timeout and clears the active flag in TestState.
 */
package com.dalbenex.test.glasseschecker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.LoadingDialogHelper;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.data.ResourceHolder;
import com.dalbenex.test.TestBaseActivity;

import org.json.JSONException;

public class TestActivityDuochrome extends TestBaseActivity{
	boolean isGlassesTest = false;
	/**
	 * Set from the extra sent by the answers screen's tasks; when true, openAnswers switches on
	 * glasses mode.
	 */
	boolean answerFromGlassess = false;
	private RelativeLayout upperLayout, footerLayout;
	private TextView topTextView, bottomTextView;
	private Handler timeoutHandler;
	private LinearLayout testMainLayout;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test_duochrome);

		LoadingDialogHelper.show(this, 0, getResources().getString(R.string.loading));

		try {
			// Runs on each creation of this screen; on JSONException the error is printed and the
			// screen goes on with whatever questions TestState then holds.
			QuestionLoader.loadDuochromeQuestions(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SettingsValues settings = SettingsService.getInstance().getSettings();
		new ComponentLoader().setBrightness(this, settings.getBrightness());
		// Both keys must match those written by the tasks and by openAnswers; missing extras mean
		// false, as with the launch from ReadyButtonListener.
		isGlassesTest = getIntent().getBooleanExtra("isGlassessTest", false);
		answerFromGlassess = getIntent().getBooleanExtra("answerFromGlassess", false);

		testMainLayout = (LinearLayout) findViewById(R.id.testMainLayout);
		testMainLayout.setOnTouchListener(new TestTouchToAnswersListener(this));

		upperLayout = (RelativeLayout) findViewById(R.id.upperLayout);
		footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);
		topTextView = (TextView) findViewById(R.id.TextView1);
		bottomTextView = (TextView) findViewById(R.id.TextView2);

		try {
			// An index outside the question list is caught here and leaves the areas with their
			// default look.
			showQuestionColors(TestState.getInstance().getQuestions().get(TestState.getInstance().getQuestionIndex()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		scheduleTimeout();
	}

	/**
	 * Colours 0 and 1 go to the top and bottom areas; yellow and green match in any case and every
	 * other value, such as blue, shows red. Example: Green and red give green on top and red
	 * below. Fewer than two colours throw and are caught.
	 */
	@SuppressWarnings("deprecation") private void showQuestionColors(Question question) {
		try {
			String topColor = question.getColors().get(0);
			String bottomColor = question.getColors().get(1);

			if (topColor.equalsIgnoreCase("yellow")) {
				upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_yellow));
			} else if (topColor.equalsIgnoreCase("green")) {
				upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_green));
			} else {
				upperLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_red));
			}

			if (bottomColor.equalsIgnoreCase("yellow")) {
				footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_yellow));
			} else if (bottomColor.equalsIgnoreCase("green")) {
				footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_green));
			} else {
				footerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.duochrome_red));
			}

			// Both text views show the same question text.
			topTextView.setText(question.getText());
			bottomTextView.setText(question.getText());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void openAnswers() {
		// Glasses mode carried in from the answers screen overrides the intent flag, so the next
		// answers screen scores with markAnswer.
		if (answerFromGlassess) isGlassesTest = true;
		try {
			// AnswersActivityDuochrome.onCreate sets this flag, so nothing is started while an
			// answers screen is marked active.
			if (!TestState.getInstance().isTestActive()) {
				Intent intent = new Intent(this, AnswersActivityDuochrome.class);
				intent.putExtra("isGlassessTest", isGlassesTest);
				startActivity(intent);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending timeout so it cannot call back into a destroyed screen.
		cancelTimeout();
		TestState.getInstance().setTestActive(false);
	}

	/**
	 * Posts at most one OpenAnswersRunnable, 5000 ms (5 s) after start, while timeoutHandler is null.
	 */
	private void scheduleTimeout() {
		if (timeoutHandler == null) {
			timeoutHandler = new Handler();
			timeoutHandler.postDelayed(new OpenAnswersRunnable(this), 5000);
		}
	}

	private void cancelTimeout() {
		if (timeoutHandler != null) {
			// A null token removes every callback and message on this handler.
			timeoutHandler.removeCallbacksAndMessages(null);
			timeoutHandler = null;
		}
	}

	@Override
	public AppItem getAppItem() {
		return isGlassesTest ? AppItem.GLASSES_CHECKER : AppItem.DUOCHROME_ACUITY;
	}

	@Override
	protected void onExitCancelled() {
		super.onExitCancelled();

		TestState.getInstance().setTestActive(false);
		TestState.getInstance().reset();
		// Same reset as in AnswersActivityDuochrome, so exiting from either screen leaves the
		// shared state at its starting values.
		TestState.getInstance().setFirstRound(true);
		ResourceHolder.glassesAnswerCounter = 0;
	}
}
