/*
 * Supplies one QuizFragment per pager page from a random selection of the quiz's questions, made
 * once at construction.
 */
package com.dalbenex.test.quiz;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalbenex.apiservice.BasicQuiz;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.QuizQuestion;

import java.util.List;

class QuizPagerAdapter extends FragmentPagerAdapter {
	final QuizTestActivity activity;
	private List<QuizQuestion> questions;

	public QuizPagerAdapter(QuizTestActivity activity, FragmentManager fm, BasicQuiz quizData) {
		super(fm);
		this.activity = activity;
		// Reads activity.questionCount, so the activity must set it before building this adapter.
		questions = DataService.selectRandomQuestions(quizData.getQuestions(), activity.questionCount);
	}

	// Lets the pager recreate every page when the data set changes.
	@Override
	public int getItemPosition(Object object) {
		return android.support.v4.view.PagerAdapter.POSITION_NONE;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int index) {
		// Indexes the selected list by page position, so the list needs at least getCount()
		// entries.
		return QuizFragment.newInstance(index, questions.get(index), activity.appItem);
	}

	@Override
	public int getCount() {
		return activity.questionCount;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are zero-based, so page 0 is "Question 0".
		return "Question " + position;
	}
}
