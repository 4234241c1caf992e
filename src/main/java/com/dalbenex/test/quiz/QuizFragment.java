/*
 * Shows one quiz question as a pager page. A multi question gets a text and an option list, and
 * any other type gets a question with no and yes buttons. newInstance stores the index, question
 * and quiz item in fields. onCreate then takes the hosting activity and the screen size, which
 * onCreateView needs, so the fragment lifecycle must run onCreate first. The button listeners
 * reach scoring and advancing through the activity field and advanceOrFinish.
 */
package com.dalbenex.test.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.QuizQuestion;
import com.dalbenex.component.StretchedListView;
import com.dalbenex.data.FontManager;

public class QuizFragment extends Fragment {
	private QuizQuestion question;
	/**
	 * Read by the button listeners to apply the CATARACT_QUIZ scoring rules.
	 */
	AppItem appItem;
	/**
	 * Zero-based page position, compared with the pager's current item before advancing.
	 */
	int questionIndex;
	QuizTestActivity activity;
	private int screenHeight;
	private int screenWidth;

	public static QuizFragment newInstance(int questionIndex, QuizQuestion question, AppItem appItem) {
		QuizFragment fragment = new QuizFragment();
		fragment.questionIndex = questionIndex;
		fragment.question = question;
		fragment.appItem = appItem;
		return fragment;
	}

	/**
	 * Runs after each yes/no answer is scored. It shows the result once the answered count reaches
	 * questionCount, or warns the user to answer the rest when this is the last page.
	 */
	final void advanceOrFinish() {
		if(activity.allQuestionsAnswered()) {
			activity.showResult();
		} else if(activity.isLastQuestion(questionIndex)) {
			activity.showAnswerAllWarning();
		}
	}

	/**
	 * Reads activity, screenHeight and screenWidth, which only onCreate sets. Any type other than
	 * multi gets the two-button layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(QuizQuestion.Type.multi == question.getType()) {
			final View view = inflater.inflate(R.layout.multi_option_layout, null);
			TextView multiOptionQuestion = (TextView) view.findViewById(R.id.multiOptionQuestion);
			multiOptionQuestion.setText(question.getQuestion());
			multiOptionQuestion.setTypeface(FontManager.getInstance().getQuestionTypeface());
			StretchedListView list = (StretchedListView) view.findViewById(R.id.multiOptionsList);
			// The adapter gets the same index and activity, so multiple-choice taps score and
			// advance through the same activity calls.
			list.setAdapter(new OptionsAdapter(questionIndex, question, activity));
			return view;
		} else {
			View view = inflater.inflate(R.layout.two_options_layout, null);
			TextView yesNoQuestion = (TextView) view.findViewById(R.id.gqynQuestion);
			yesNoQuestion.setText(question.getQuestion());
			yesNoQuestion.setTypeface(FontManager.getInstance().getQuestionTypeface());
			// The expected answer string goes to both listeners, and each compares it with its own
			// "True" or "False".
			String optionValue = question.getAnswer();

			Button noButton = (Button) view.findViewById(R.id.general_no);
			Button yesButton = (Button) view.findViewById(R.id.general_yes);
			noButton.setOnClickListener(new FalseAnswerListener(this, optionValue, noButton, yesButton));
			yesButton.setOnClickListener(new TrueAnswerListener(this, optionValue, yesButton, noButton));


			// Each button is a sixth of the screen height and a third of its width; on a 1080 by
			// 1920 pixel screen that is 320 pixels high and 360 wide.
			noButton.setHeight(QuizFragment.this.screenHeight / 6);
			noButton.setWidth(QuizFragment.this.screenWidth / 3);
			yesButton.setWidth(QuizFragment.this.screenWidth / 3);
			yesButton.setHeight(QuizFragment.this.screenHeight / 6);
			return view;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a QuizTestActivity; any other host throws
		// ClassCastException here.
		activity = (QuizTestActivity) getActivity();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		this.screenHeight = displaymetrics.heightPixels;
		this.screenWidth = displaymetrics.widthPixels;
	}
}
