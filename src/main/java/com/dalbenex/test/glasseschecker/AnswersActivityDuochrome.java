/*
 * Screen that shows the answer buttons for the current TestState question and records the chosen
 * answer. onCreate reads the mode from the intent, marks the test active, plays the spoken
 * question for the first question and calls showQuestion to fill and wire the buttons. A click
 * goes through an AnswerButton listener to updateScore (duochrome) or markAnswer (glasses), then
 * to onAnswerSubmitted, which advances the shared index and posts a delayed task that opens the
 * next screen, the close-eye dialog or a result. State is shared through the TestState singleton
 * and the static ResourceHolder.glassesAnswerCounter.
 */
package com.dalbenex.test.glasseschecker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.data.ResourceHolder;
import com.dalbenex.test.TestBaseActivity;

import java.util.Locale;

public class AnswersActivityDuochrome extends TestBaseActivity {
	/**
	 * Package-private so the AnswerButton listeners can pass them back to updateScore or
	 * markAnswer; they are looked up in showQuestion and stay null until then.
	 */
	Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5;
	private String languageCode;
	private Typeface answerTypeface;
	/**
	 * Local copy of the TestState index, refreshed in onCreate and at each submit; the TestState
	 * value is the one that counts.
	 */
	private int questionIndex = 0;
	private Dialog closeEyeDialog;
	/**
	 * Stays -1 when the sound lookup in playQuestion fails.
	 */
	private int questionSoundId = -1;
	private LinearLayout answersLayout;
	/**
	 * True selects markAnswer and the glasses branch of onAnswerSubmitted; false selects
	 * updateScore and the duochrome branch.
	 */
	boolean isGlassesTest = false;
	/**
	 * Set by onAnswerSubmitted before any task is posted; the tasks read it to fill the
	 * answerFromGlassess extra.
	 */
	boolean answerFromGlasses = false;

    /**
     * Builds a full-screen dialog whose Ready button starts TestActivityDuochrome and finishes
     * this screen. The reference is kept so onDestroy can dismiss it.
     */
    final void showCloseEyeDialog() {

		closeEyeDialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);
		closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		closeEyeDialog.setContentView(R.layout.close_your_eye_layout);

		// Neither outside taps nor cancel close it, so Ready is the dialog's own way out; back
		// presses go on to the activity through CloseEyeDialog.
		closeEyeDialog.setCanceledOnTouchOutside(false);
		closeEyeDialog.setCancelable(false);
		closeEyeDialog.setOnDismissListener(new DialogDismissListener(this));

		TextView ready = (TextView) closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
		ready.setTypeface(answerTypeface);

		ready.setOnClickListener(new ReadyButtonListener(this));

		closeEyeDialog.show();

		// After show(), the dialog window's attributes are copied with width and height set to
		// MATCH_PARENT so the dialog covers the screen.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = closeEyeDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_answers_duochrome);

		SettingsValues settings = SettingsService.getInstance().getSettings();
		new ComponentLoader().setBrightness(this, settings.getBrightness());

		answerTypeface = FontManager.getInstance().getButtonTypeface();
		// The key must match the one openAnswers puts in the intent; when it is absent, duochrome
		// mode is used.
		isGlassesTest = getIntent().getBooleanExtra("isGlassessTest", false);

		try {
			languageCode = Locale.getDefault().getLanguage();
			// TestActivityDuochrome.openAnswers starts this screen only while this flag is false;
			// onDestroy clears it again.
			TestState.getInstance().setTestActive(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The spoken question plays only at index 0, not for later questions of the same run.
		if (TestState.getInstance().getQuestionIndex() == 0)
			playQuestion();

		questionIndex = TestState.getInstance().getQuestionIndex();
		TextView questionText = (TextView) findViewById(R.id.questionText);
		questionText.setTypeface(FontManager.getInstance().getQuestionTypeface());

		answersLayout = (LinearLayout) findViewById(R.id.answersLayout);
		answersLayout.setOnTouchListener(new AnswersTouchToTestListener(this));

		try {
			// An exception here, such as an index outside the question list, is printed and
			// showQuestion never runs, so the buttons get neither text nor listeners.
			showQuestion(TestState.getInstance().getQuestions().get(TestState.getInstance().getQuestionIndex()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Glasses mode scoring. ResourceHolder.glassesAnswerCounter goes up by 1 for blurry green or clear red and
	 * down by 1 for clear green or blurry red. "None of the above" and any other text leave it
	 * unchanged. Example: clear red, blurry red, blurry green gives +1.
	 */
	public void markAnswer(Button button) {
		if (button != null) {
			try {
				button.setBackgroundResource(R.drawable.ripple_blue_button);
				button.setTextColor(Color.WHITE);

				String answer = (String) button.getText();

				if (answer.equals(getResources().getString(R.string.test_central_vision_answer_non_of_above))) {

					ResourceHolder.glassesAnswerCounter = ResourceHolder.glassesAnswerCounter + 0;

				} else if (answer.equals(getResources().getString(R.string.test_duochrome_answer_blurry_green)) || answer.equals(getResources()
						.getString(R.string.test_duochrome_answer_clear_red))) {

					ResourceHolder.glassesAnswerCounter++;

				} else if (answer.equals(getResources().getString(R.string.test_duochrome_answer_clear_green)) || answer.equals(getResources()
						.getString(R.string.test_duochrome_answer_blurry_red))) {

					ResourceHolder.glassesAnswerCounter--;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TestState.getInstance().setTestActive(false);

		// Dismissed here so the dialog does not outlive the activity, for example when
		// ReadyButtonListener calls finish().
		if (closeEyeDialog != null) {
			closeEyeDialog.dismiss();
		}
	}

	/**
	 * Fills the first four buttons from question.getAnswers() in order, applies the typeface to
	 * all five and gives each its own listener. answerButton5 gets no text here, so its label
	 * comes from the layout.
	 */
	public void showQuestion(Question question) {
		try {
			answerButton1 = (Button) findViewById(R.id.answerBtn1);
			answerButton2 = (Button) findViewById(R.id.answerBtn2);
			answerButton3 = (Button) findViewById(R.id.answerBtn3);
			answerButton4 = (Button) findViewById(R.id.answerBtn4);
			answerButton5 = (Button) findViewById(R.id.answerBtn5);

			// A list shorter than four throws inside the try; buttons already set keep their new
			// text, the rest keep the old, and the listeners below are still attached.
			answerButton1.setText(question.getAnswers().get(0));
			answerButton2.setText(question.getAnswers().get(1));
			answerButton3.setText(question.getAnswers().get(2));
			answerButton4.setText(question.getAnswers().get(3));

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (answerTypeface != null) {
			answerButton1.setTypeface(answerTypeface);
			answerButton2.setTypeface(answerTypeface);
			answerButton3.setTypeface(answerTypeface);
			answerButton4.setTypeface(answerTypeface);
			answerButton5.setTypeface(answerTypeface);
		}

		answerButton1.setOnClickListener(new AnswerButton1Listener(this));
		answerButton2.setOnClickListener(new AnswerButton2Listener(this));
		answerButton3.setOnClickListener(new AnswerButton3Listener(this));
		answerButton4.setOnClickListener(new AnswerButton4Listener(this));
		answerButton5.setOnClickListener(new AnswerButton5Listener(this));
	}

	/**
	 * Buttons are made unclickable first so a second tap cannot score again or post a second task
	 * before the delayed task finishes this screen; errors here are ignored.
	 */
	public void onAnswerSubmitted(Boolean isGlasses) {

		try {
			answerButton1.setClickable(false);
			answerButton2.setClickable(false);
			answerButton3.setClickable(false);
			answerButton4.setClickable(false);
			answerButton5.setClickable(false);
		} catch (Exception e) {
		}

		// The argument is isGlassesTest as read by the listener at click time.
		if (!isGlasses) {
			answerFromGlasses = false;
			questionIndex = TestState.getInstance().getQuestionIndex();
			// Duochrome path, example: index 0 to 2 goes to the next colour screen, 3 and 4 go on
			// through firstRound, and 5 opens the result. That makes six answers per run.
			if (questionIndex < 3) {
				TestState.getInstance().setQuestionIndex(questionIndex + 1);
				new Handler().postDelayed(new StartGlassesTestTask(this), 100);
			} else if (questionIndex < 5) {
				TestState.getInstance().setQuestionIndex(questionIndex + 1);
				// firstRound starts true, so the first answer here shows the close-eye dialog
				// and clears the flag. reset() leaves the flag as it is.
				if (TestState.getInstance().isFirstRound()) {
					new Handler().postDelayed(new ShowCloseEyeDialogTask(this), 100);
					TestState.getInstance().setFirstRound(false);
				} else {
					new Handler().postDelayed(new StartGlassesTestWithResultTask(this), 100);
				}
			} else {
				new Handler().postDelayed(new ShowDuochromeResultTask(this), 500);
			}
		} else {
			answerFromGlasses = true;
			questionIndex = TestState.getInstance().getQuestionIndex();
			// Glasses path, example: index 0 and 1 step to 1 and 2 and return to the colour
			// screen; at 2 the index stays and the result opens after 500 ms, so a glasses run
			// takes three answers. Other indices post nothing.
			if (questionIndex < 2) {
				TestState.getInstance().setQuestionIndex(questionIndex + 1);
				new Handler().postDelayed(new ReturnToTestTask(this), 100);
			} else if (questionIndex == 2) {
				new Handler().postDelayed(new ShowGlassesResultTask(this), 500);
			}
		}
	}

	/**
	 * Duochrome mode scoring. "None of the above" adds 1 to the first-round count while firstRound
	 * is true, and to the second-round count otherwise. Other answers only set flags, which stay true
	 * until reset().
	 */
	public void updateScore(Button button) {
		if (button != null) {
			try {
				button.setBackgroundResource(R.drawable.ripple_blue_button);
				button.setTextColor(Color.WHITE);

				String answer = (String) button.getText();

				if (answer.equals(getResources().getString(R.string.test_central_vision_answer_non_of_above))) {
					// updateScore runs before onAnswerSubmitted clears firstRound, so the answer
					// at index 3 still counts to round one and only those at 4 and 5 count to
					// round two.
					if (TestState.getInstance().isFirstRound())
						TestState.getInstance().setFirstRoundNoneOfAboveCount(TestState.getInstance().getFirstRoundNoneOfAboveCount() + 1);
					else
						TestState.getInstance().setSecondRoundNoneOfAboveCount(TestState.getInstance().getSecondRoundNoneOfAboveCount() + 1);

				} else if (answer.equals(getResources().getString(R.string.test_duochrome_answer_blurry_green))
						|| answer.equals(getResources().getString(R.string.test_duochrome_answer_blurry_yellow))
						|| answer.equals(getResources().getString(R.string.test_duochrome_answer_clear_red))) {

					// The yellow answers count here, unlike in markAnswer.
					if (TestState.getInstance().isFirstRound()) TestState.getInstance().setFirstRoundShortSight(true);
					else TestState.getInstance().setSecondRoundShortSight(true);

				} else if (answer.equals(getResources().getString(R.string.test_duochrome_answer_clear_green))
						|| answer.equals(getResources().getString(R.string.test_duochrome_answer_clear_yellow))
						|| answer.equals(getResources().getString(R.string.test_duochrome_answer_blurry_red))) {

					if (TestState.getInstance().isFirstRound()) TestState.getInstance().setFirstRoundLongSight(true);
					else TestState.getInstance().setSecondRoundLongSight(true);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void playQuestion() {
		try {
			// Russian locales get the Russian recording; every other language gets the English
			// one.
			if (languageCode.equalsIgnoreCase("ru")) {
				questionSoundId = QuestionRepository.getInstance().getResourceId(AppItem.DUOCHROME_ACUITY, "question_ru");
			} else {
				questionSoundId = QuestionRepository.getInstance().getResourceId(AppItem.DUOCHROME_ACUITY, "question_en");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called even when the lookup failed, with questionSoundId then still -1.
		playSound(questionSoundId);
	}

	@Override
	public AppItem getAppItem() {
		// The mode flag from the intent picks the AppItem reported to the base class.
		return isGlassesTest ? AppItem.GLASSES_CHECKER : AppItem.DUOCHROME_ACUITY;
	}

	@Override
	protected void onExitCancelled() {
		super.onExitCancelled();

		// reset() plus setFirstRound(true) puts the index, counts and flags back to the values the
		// TestState constructor gives, and the glasses counter is zeroed, so the next run starts
		// fresh.
		TestState.getInstance().setTestActive(false);
		TestState.getInstance().reset();
		TestState.getInstance().setFirstRound(true);
		ResourceHolder.glassesAnswerCounter = 0;
	}
}
