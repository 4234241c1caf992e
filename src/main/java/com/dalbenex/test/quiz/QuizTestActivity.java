/*
 * Hosts the quiz: a pager of question pages, a running score and answered count, and the hand-off
 * to the result screen. Each answer listener calls recordScore. Then advanceOrFinish checks
 * allQuestionsAnswered and isLastQuestion, and a delayed task calls advanceToNextIfCurrent. Back
 * and the home button open a confirm dialog instead of leaving directly.
 */
package com.dalbenex.test.quiz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.AwarenessQuiz;
import com.dalbenex.apiservice.BasicQuiz;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.result.ResultActivity;

public class QuizTestActivity extends FragmentActivity {
	private BasicQuiz quizData;
	private Typeface typeface;
	AppItem appItem;
	/**
	 * A default only; onCreate replaces it with the num_questions value for the quiz item before
	 * the pager is built.
	 */
	int questionCount = 10;
	private String popupInfo;
	/**
	 * True when the passed quiz is an AwarenessQuiz. It selects the green and red feedback and
	 * fixed points over practice scoring.
	 */
	private boolean awarenessMode;
	private int score = 0;
	private int answeredCount = 0;
	
	// Counts one more answered question and adds its points to the score.
	void recordScore(int delta) {
		answeredCount++;
		// The score can go below zero, since wrong yes/no answers pass -10.
		score += delta;
	}
	
	boolean isLastQuestion(int questionIndex) {
		return questionIndex + 1 == questionCount;
	}
	
	void advanceToNextIfCurrent(int questionIndex) {
		int current = viewPager.getCurrentItem();
		// The page moves only while the shown page is still the answered one and a next page
		// exists. With 10 questions, a task for page 3 moves from 3 to 4, but does nothing if the
		// user has swiped away or is on page 9.
		if (current + 1 < questionCount && current == questionIndex) {
			viewPager.setCurrentItem(current + 1);
		}
	}
	
	boolean isAwarenessMode() {
		return awarenessMode;
	}
	
	boolean allQuestionsAnswered() {
		return answeredCount == questionCount;
	}
	
	void showAnswerAllWarning() {
		com.dalbenex.data.DialogUtils.showMessage(this, getResources().getString(R.string.test_quiz_answer_all_questions));
	}
	
	void showResult() {
		Intent intent = new Intent(this, com.dalbenex.result.ResultActivity.class);
		intent.putExtra("resultFor", appItem);
		intent.putExtra("score", score);
		// The score times 100 over the question count, truncated: a score of 5 with 10 questions
		// gives 50.
		intent.putExtra("com.dalbenex.test.quiz_PERCENT_QUIZ_RIGHT_ANSWER", (int) (score * 100f / questionCount));
		startActivity(intent);
		finish();
	}
	
	public AppItem getAppItem() {
		// Read from the launching intent on each call; returns null if the extra is absent.
		return (AppItem) getIntent().getSerializableExtra("appItem");
	}

	@Override
	public void onBackPressed() {
	
		 // Back does not call super, so leaving only happens through the dialog's yes button.
		 try {
				Typeface typeface = FontManager.getInstance().getTextTypeface();
			    Typeface buttonTypeface = FontManager.getInstance().getButtonTypeface();
				final Dialog dialog = new Dialog(this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				dialog.show();
				TextView popupInfoTextView = (TextView) dialog.findViewById(R.id.popupInfoTextView);
				popupInfoTextView.setTypeface(typeface);
				popupInfoTextView.setText(popupInfo);
				Button popup_yes = (Button) dialog.findViewById(R.id.popup_yes);
				popup_yes.setTypeface(buttonTypeface);
				popup_yes.setOnClickListener(new ExitDialogYesListener(this, dialog));
				Button popup_no = (Button) dialog.findViewById(R.id.popup_no);
				popup_no.setTypeface(buttonTypeface);
				popup_no.setOnClickListener(new ExitDialogNoListener(this, dialog));
			} catch (Exception e) {
				// A failure while building the dialog is only printed, and the back press then
				// does nothing.
				e.printStackTrace();
	        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.general_quiz_layout);
		ActivityStyler.apply(this);
		typeface = FontManager.getInstance().getTextTypeface();
		appItem = getAppItem();
		popupInfo = getResources().getString(R.string.popup_info);
		
		quizData = (BasicQuiz) getIntent().getSerializableExtra("quizData");
		awarenessMode = quizData instanceof AwarenessQuiz;
		// This must come before the adapter is created, because the adapter reads questionCount
		// for selection and page count.
		questionCount = QuestionRepository.getInstance().getInteger(appItem, "num_questions");
		viewPager = (ViewPager) findViewById(R.id.generalQuizPager);
		// Keeping questionCount pages off screen keeps each page's fragment alive, so answered
		// state and colors remain when the user swipes back.
		viewPager.setOffscreenPageLimit(questionCount);
		viewPager.setAdapter(new QuizPagerAdapter(this, getSupportFragmentManager(), quizData));
	}

	private ViewPager viewPager;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The action bar home button goes through the same exit dialog.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
