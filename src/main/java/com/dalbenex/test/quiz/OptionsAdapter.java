/*
 * Supplies the option rows for one multiple-choice question and holds that question's answer
 * state. getView inflates each row, marks the row whose text matches the answer as correctView and
 * attaches an OptionClickListener. That listener reads answered, correctView, activity and
 * questionIndex directly.
 */
package com.dalbenex.test.quiz;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.QuizQuestion;
import com.dalbenex.data.FontManager;

import java.util.List;

public class OptionsAdapter extends BaseAdapter {
	private QuizQuestion question;
	int questionIndex;
	QuizTestActivity activity;
	private List<String> options;
	/**
	 * Set by the first option tap and shared by all rows, so each question takes one answer.
	 */
	boolean answered = false;
	private String answer;
	TextView correctView;
	private Typeface typeface;

	public OptionsAdapter(int questionIndex, QuizQuestion question, QuizTestActivity activity) {
		this.questionIndex = questionIndex;
		this.question = question;
		options = question.getOptions();
		answer = question.getAnswer();
		this.activity = activity;
		typeface = FontManager.getInstance().getTextTypeface();
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Called right after a score is recorded. With 10 questions, answering page 9 while another
	 * page is still unanswered shows the warning instead of the result.
	 */
	final void advanceOrFinish() {
		if(activity.allQuestionsAnswered()) {
			activity.showResult();
		} else if(activity.isLastQuestion(questionIndex)) {
			activity.showAnswerAllWarning();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = convertView;
		// Rows are built only when no recycled view is passed; a recycled view is returned
		// unchanged, with its old text and listener.
		if(view == null) {
			view = inflater.inflate(R.layout.question_multi_item, null);
			String optionName = options.get(position);
			boolean correct;
			TextView item = (TextView) view.findViewById(R.id.quizOptionsMultiItem);
			item.setText(Html.fromHtml(optionName));
			// The raw option text, before HTML parsing, is compared with the answer ignoring case;
			// if several match, the last row built becomes correctView.
			if(answer != null && answer.equalsIgnoreCase(optionName)) {
				correctView = item;
				correct = true;
			} else {
				correct = false;
			}
			item.setOnClickListener(new OptionClickListener(this, correct, item, position));
			if(typeface != null) {
				item.setTypeface(typeface);
			}
			item.setMovementMethod(LinkMovementMethod.getInstance());
		}
		return view;
	}
}
