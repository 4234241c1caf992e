package com.dalbenex.test.glasseschecker;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

/**
 * Process-wide singleton that holds question list, index, scores and flags for both screens.
 * Activities are finished between questions, so progress survives only here.
 */
public class TestState {

	private static TestState instance;

	private ArrayList<Question> questions;
	private Question currentQuestion;
	private GradientDrawable cardDrawable;

	private int questionIndex;
	private int glassesScore;
	private int duochromeScore;

	private boolean answerLocked;
	private boolean testActive;
	private boolean glassesPhase;
	private boolean dialogShown;
	private boolean resetPending;
	private boolean secondPhaseDone;

	private TestState() {
		answerLocked = false;
		dialogShown = false;
		secondPhaseDone = false;
		resetPending = false;

		questions = new ArrayList<Question>();
		setCardDrawable(new GradientDrawable());
		setCurrentQuestion(new Question());

		setQuestionIndex(0);
		setGlassesScore(0);
		setDuochromeScore(0);

		// Starting true makes the first duochrome answer at index 3 show the close-eye dialog.
		setGlassesPhase(true);
		setTestActive(false);
	}

	/**
	 * Created lazily without synchronization. Every caller shown runs on the main thread.
	 */
	public static TestState getInstance() {
		if (instance == null) {
			instance = new TestState();
		}
		return instance;
	}

	public void setQuestionIndex(int i) {
		questionIndex = i;
	}

	public void setCardDrawable(GradientDrawable drawable) {
		this.cardDrawable = drawable;
	}

	public void setCurrentQuestion(Question q) {
		this.currentQuestion = q;
	}

	public void setQuestions(ArrayList<Question> q) {
		this.questions = q;
	}

	public void setGlassesPhase(boolean value) {
		this.glassesPhase = value;
	}

	/**
	 * Clears scores, index and every flag except glassesPhase. The question list and current
	 * question keep their values.
	 */
	public void reset() {
		this.glassesScore = 0;
		this.duochromeScore = 0;
		this.questionIndex = 0;
		this.setTestActive(false);
		this.setDialogShown(false);
		this.setAnswerLocked(false);
		this.setResetPending(false);
		this.setSecondPhaseDone(false);
	}

	public void setGlassesScore(int i) {
		this.glassesScore = i;
	}

	public void setTestActive(boolean b) {
		this.testActive = b;
	}

	public ArrayList<Question> getQuestions() {
		return questions;
	}

	public void setDuochromeScore(int i) {
		this.duochromeScore = i;
	}

	public void setAnswerLocked(boolean b) {
		this.answerLocked = b;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setDialogShown(boolean b) {
		this.dialogShown = b;
	}

	public void setSecondPhaseDone(boolean b) {
		this.secondPhaseDone = b;
	}

	public boolean isGlassesPhase() {
		return glassesPhase;
	}

	public int getGlassesScore() {
		return glassesScore;
	}

	public void setResetPending(boolean b) {
		this.resetPending = b;
	}

	public int getDuochromeScore() {
		return duochromeScore;
	}

	public boolean isTestActive() {
		return testActive;
	}

	public boolean isAnswerLocked() {
		return answerLocked;
	}

	public boolean isDialogShown() {
		return dialogShown;
	}

	public boolean isSecondPhaseDone() {
		return secondPhaseDone;
	}

	public boolean isResetPending() {
		return resetPending;
	}
}
