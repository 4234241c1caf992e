/*
 * Answers screen of the red test, where the user picks one of five buttons and the choice is
 * tallied in RedTestState for the current round. After each answer goToNextScreen does one of
 * three things: it sends the user back to TestActivityRed for another look, shows the
 * close-one-eye dialog that ends round one, or opens ResultActivity once round two is decided. The
 * round, visibility and question flags live in the shared singleton because this activity and
 * TestActivityRed keep finishing and recreating each other.
 */
package com.dalbenex.test.red;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.dalbenex.result.ResultActivity;
import com.dalbenex.test.TestBaseActivity;

import java.util.Locale;

public class AnswersActivityRed extends TestBaseActivity {
	
	/**
	 * Stays -1 if the resource lookup in playQuestion throws before any assignment.
	 */
	private int questionSoundId = -1;
	private Dialog closeEyeDialog;
	
	private String language;
	private Typeface typeface;
	
	/**
	 * Copied from RedTestState in onCreate, it picks which round's counters an answer updates and
	 * which rule goToNextScreen applies.
	 */
	private boolean firstRound = true;
	
	Button answerButton1;
	Button answerButton2;
	Button answerButton3;
	Button answerButton4;
	Button answerButton5;
	private LinearLayout answersLayout;

	/**
	 * Picks the Russian question sound when the default locale language is ru and the English one
	 * otherwise; lookup errors are printed, and playSound is still called.
	 */
	private void playQuestion() {
		try {
			if (language.equalsIgnoreCase("ru")) {
				questionSoundId = QuestionRepository.getInstance().getResourceId(AppItem.RED_DESATURATION, "question_ru");
			} else {
				questionSoundId = QuestionRepository.getInstance().getResourceId(AppItem.RED_DESATURATION, "question_en");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		playSound(questionSoundId);
	}

	private void showCloseEyeDialog() {

		// The dialog is full-screen and cannot be cancelled by touch or cancel, so the way forward
		// is its ready button, or back through CloseEyeDialog.
		closeEyeDialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);
		closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		closeEyeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		closeEyeDialog.setContentView(R.layout.close_your_eye_layout);

		closeEyeDialog.setCanceledOnTouchOutside(false);
		closeEyeDialog.setCancelable(false);

		TextView readyButton = (TextView) closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
		readyButton.setTypeface(typeface);

		readyButton.setOnClickListener(new CloseDialogToTestListener(this));

		closeEyeDialog.show();
		// The MATCH_PARENT size is written to the window attributes after show(), so it applies to
		// the window as shown.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = closeEyeDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	@Override
	public AppItem getAppItem() {
		return AppItem.RED_DESATURATION;
	}
	
	/**
	 * Marks the question as heard and highlights the chosen button. It then adds one to a counter
	 * for the current round by matching the button text against string resources: the
	 * none-of-the-above text, answer4's text, or anything else. The finally block moves on even if
	 * counting throws.
	 */
	public void onAnswerClicked(Button clickedButton) {
		if (clickedButton != null) {
			try {
				RedTestState.getInstance().setQuestionPending(false);
				clickedButton.setBackgroundResource(R.drawable.ripple_blue_button);
				clickedButton.setTextColor(Color.WHITE);
				String clickedButtonText = (String) clickedButton.getText();
				if (clickedButtonText.equals(getResources().getString(R.string.tests_red_desaturation_answer_non_of_above))) {
					if (firstRound) {
						RedTestState.getInstance().setFirstRoundNoneOfAboveCount(RedTestState.getInstance().getFirstRoundNoneOfAboveCount() + 1);
					} else {
						RedTestState.getInstance().setSecondRoundNoneOfAboveCount(RedTestState.getInstance().getSecondRoundNoneOfAboveCount() + 1);
					}
				} else {
					if (clickedButtonText.equals(getResources().getString(R.string.test_red_desaturation_answer4))) {
						if (firstRound) {
							RedTestState.getInstance().setFirstRoundBothSameCount(RedTestState.getInstance().getFirstRoundBothSameCount() + 1);
						} else {
							RedTestState.getInstance().setSecondRoundBothSameCount(RedTestState.getInstance().getSecondRoundBothSameCount() + 1);
						}
					} else {
						if (firstRound) {
							RedTestState.getInstance().setFirstRoundOtherCount(RedTestState.getInstance().getFirstRoundOtherCount() + 1);
						} else {
							RedTestState.getInstance().setSecondRoundOtherCount(RedTestState.getInstance().getSecondRoundOtherCount() + 1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				goToNextScreen();
			}
		}
	}
	
	@Override
	protected void onExitCancelled() {
		super.onExitCancelled();
		RedTestState.getInstance().setAnswersVisible(false);
		RedTestState.getInstance().reset();
		RedTestState.getInstance().setFirstRound(true);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void bindViews() {
		try {

			answerButton1 = (Button) findViewById(R.id.answerBtn1);
			answerButton2 = (Button) findViewById(R.id.answerBtn2);
			answerButton3 = (Button) findViewById(R.id.answerBtn3);
			answerButton4 = (Button) findViewById(R.id.answerBtn4);
			answerButton5 = (Button) findViewById(R.id.answerBtn5);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (typeface != null) {	
			answerButton1.setTypeface(typeface);
			answerButton2.setTypeface(typeface);
			answerButton3.setTypeface(typeface);
			answerButton4.setTypeface(typeface);
			answerButton5.setTypeface(typeface);
		}
		
		// Each listener passes its own button field back to onAnswerClicked, so the fields must be
		// bound before any click.
		answerButton1.setOnClickListener(new FirstAnswerClickListener(this));
		answerButton2.setOnClickListener(new SecondAnswerClickListener(this));
		answerButton3.setOnClickListener(new ThirdAnswerClickListener(this));
		answerButton4.setOnClickListener(new FourthAnswerClickListener(this));
		answerButton5.setOnClickListener(new FifthAnswerClickListener(this));
	}

	// When a round is decided, the first round asks to close one eye and the second shows the result;
	// otherwise the test screen is shown again.
	public void goToNextScreen() {
		// Example: in round one, a first none-of-the-above answer makes that count 1, no condition
		// holds, and the test screen reopens. A second such answer makes it 2 and the dialog
		// appears. A single both-same or other answer decides the round at once.
		if (firstRound) {
			if (RedTestState.getInstance().getFirstRoundNoneOfAboveCount() == 2 || 
					(RedTestState.getInstance().getFirstRoundBothSameCount() == 1) || 
					(RedTestState.getInstance().getFirstRoundOtherCount() == 1)) {
				showCloseEyeDialog();
				// The shared state moves to round two now, while this activity's own firstRound
				// stays true until the dialog's ready button finishes it.
				RedTestState.getInstance().setFirstRound(false);
			} else {
				startActivity(new Intent(this, TestActivityRed.class));
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
			}
		} else {
			if (RedTestState.getInstance().getSecondRoundNoneOfAboveCount() == 2 || 
					(RedTestState.getInstance().getSecondRoundBothSameCount() == 1) || 
					(RedTestState.getInstance().getSecondRoundOtherCount() == 1)) {
				Intent resultIntent = new Intent(this, ResultActivity.class);
				resultIntent.putExtra("resultFor", AppItem.RED_DESATURATION);
				startActivity(resultIntent);
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
			} else {
				startActivity(new Intent(this, TestActivityRed.class));
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answers_red);
		
		SettingsValues settingsValues = SettingsService.getInstance().getSettings();
		
		new ComponentLoader().setBrightness(this, settingsValues.getBrightness());
		
		this.typeface = FontManager.getInstance().getTypeface();
		
		try {
			language = Locale.getDefault().getLanguage();
			// AnswerTimeoutRunnable checks this flag before opening an answers screen.
			RedTestState.getInstance().setAnswersVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The question keeps playing until an answer is clicked, so swiping back to the test
		// without answering plays it again here.
		if (RedTestState.getInstance().isQuestionPending()) {
			playQuestion();
		}
		
		if (!RedTestState.getInstance().isFirstRound()) {
			firstRound = false;
		}
		
		TextView questionText = (TextView)findViewById(R.id.questionText);
		questionText.setTypeface(FontManager.getInstance().getQuestionTypeface());
		
		answersLayout = (LinearLayout) findViewById(R.id.answersLayout);
		// A right swipe on the answers area returns to the stimulus without recording an answer.
		answersLayout.setOnTouchListener(new AnswersTouchToTestListener(this));
		
		try {
			bindViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets a later timeout open the answers again, and the dialog is
		// dismissed so its window does not outlive the activity.
		RedTestState.getInstance().setAnswersVisible(false);
		
		if (closeEyeDialog != null) {
			closeEyeDialog.dismiss();
		}
	}
	
}
