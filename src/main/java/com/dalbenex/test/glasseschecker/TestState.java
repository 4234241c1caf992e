/*
 * Single shared store for a test run, created on the first getInstance() call and kept in a static
 * field, so every screen and task sees the same values. It holds the question list, the index both
 * activities use to pick the current question, the active flag that guards opening the answers
 * screen, the round flag, and the per-round none-of-above counts and sight flags that updateScore
 * writes. Values change only through its setters and reset(), and nothing here checks ranges.
 */
package com.dalbenex.test.glasseschecker;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

public class TestState {

	/**
	 * Null until the first getInstance() call.
	 */
	private static TestState instance;

	private ArrayList<Question> questions;
	private Question currentQuestion;
	private GradientDrawable cardDrawable;

	/**
	 * Position in questions shared by both activities; onAnswerSubmitted moves it on and the
	 * result tasks set it back to 0.
	 */
	private int questionIndex;
	private int firstRoundNoneOfAboveCount;
	private int secondRoundNoneOfAboveCount;

	private boolean firstRoundLongSight;
	/**
	 * Read by openAnswers in TestActivityDuochrome to decide whether to start the answers screen.
	 */
	private boolean testActive;
	/**
	 * Starts true; onAnswerSubmitted clears it, and onExitCancelled in either activity sets it
	 * true again.
	 */
	private boolean firstRound;
	private boolean firstRoundShortSight;
	private boolean secondRoundShortSight;
	private boolean secondRoundLongSight;

	/**
	 * Starts with an empty question list, index 0, round one, test inactive, zero counts and every
	 * sight flag false.
	 */
	private TestState() {
		firstRoundLongSight = false;
		firstRoundShortSight = false;
		secondRoundLongSight = false;
		secondRoundShortSight = false;

		questions = new ArrayList<Question>();
		setCardDrawable(new GradientDrawable());
		setCurrentQuestion(new Question());

		setQuestionIndex(0);
		setFirstRoundNoneOfAboveCount(0);
		setSecondRoundNoneOfAboveCount(0);

		setFirstRound(true);
		setTestActive(false);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static TestState getInstance() {
		if (instance == null) {
			instance = new TestState();
		}
		return instance;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public void setCardDrawable(GradientDrawable drawable) {
		this.cardDrawable = drawable;
	}

	public void setCurrentQuestion(Question currentQuestion) {
		this.currentQuestion = currentQuestion;
	}

	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setQuestions(ArrayList<Question> questions) {
		this.questions = questions;
	}

	public void setFirstRound(boolean value) {
		this.firstRound = value;
	}

	/**
	 * Clears scores, index and every flag except firstRound. The question list and current
	 * question keep their values.
	 */
	public void reset() {
		this.firstRoundNoneOfAboveCount = 0;
		this.secondRoundNoneOfAboveCount = 0;
		this.questionIndex = 0;
		this.setTestActive(false);
		this.setFirstRoundShortSight(false);
		this.setFirstRoundLongSight(false);
		this.setSecondRoundShortSight(false);
		this.setSecondRoundLongSight(false);
	}

	public void setFirstRoundNoneOfAboveCount(int firstRoundNoneOfAboveCount) {
		this.firstRoundNoneOfAboveCount = firstRoundNoneOfAboveCount;
	}

	public void setTestActive(boolean testActive) {
		this.testActive = testActive;
	}

	/**
	 * Returns the stored list itself, so changes made by callers show in TestState.
	 */
	public ArrayList<Question> getQuestions() {
		return questions;
	}

	public void setSecondRoundNoneOfAboveCount(int secondRoundNoneOfAboveCount) {
		this.secondRoundNoneOfAboveCount = secondRoundNoneOfAboveCount;
	}

	public void setFirstRoundLongSight(boolean firstRoundLongSight) {
		this.firstRoundLongSight = firstRoundLongSight;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setFirstRoundShortSight(boolean firstRoundShortSight) {
		this.firstRoundShortSight = firstRoundShortSight;
	}

	public void setSecondRoundLongSight(boolean secondRoundLongSight) {
		this.secondRoundLongSight = secondRoundLongSight;
	}

	public boolean isFirstRound() {
		return firstRound;
	}

	public int getFirstRoundNoneOfAboveCount() {
		return firstRoundNoneOfAboveCount;
	}

	public void setSecondRoundShortSight(boolean secondRoundShortSight) {
		this.secondRoundShortSight = secondRoundShortSight;
	}

	public int getSecondRoundNoneOfAboveCount() {
		return secondRoundNoneOfAboveCount;
	}

	public boolean isTestActive() {
		return testActive;
	}

	public boolean isFirstRoundLongSight() {
		return firstRoundLongSight;
	}

	public boolean isFirstRoundShortSight() {
		return firstRoundShortSight;
	}

	public boolean isSecondRoundLongSight() {
		return secondRoundLongSight;
	}

	public boolean isSecondRoundShortSight() {
		return secondRoundShortSight;
	}
}
