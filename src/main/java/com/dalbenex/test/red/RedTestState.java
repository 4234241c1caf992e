/*
 * Process-wide singleton holding the answer tallies and flags shared by the red test's activities,
 * which finish and recreate each other. Each round has three counters, none-of-the-above,
 * both-same and other, which AnswersActivityRed increments and then checks in goToNextScreen.
 * Flags record the current round, whether the answers screen is live, and whether the spoken
 * question should still play.
 */
package com.dalbenex.test.red;

import android.graphics.drawable.GradientDrawable;

public class RedTestState {
	
	/**
	 * Created lazily in getInstance and never replaced, so the values survive activity restarts
	 * within the process.
	 */
	private static RedTestState instance;
	
	private int firstRoundNoneOfAboveCount;
	private int secondRoundNoneOfAboveCount;

	private int firstRoundBothSameCount;
	private int secondRoundBothSameCount;
	
	private int firstRoundOtherCount;
	private int secondRoundOtherCount;
	
	private boolean firstRound;
	
	private boolean answersVisible;
	
	/**
	 * Starts true so the first answers screen plays the question; an answer click clears it and
	 * reset sets it again.
	 */
	private boolean questionPending = true;
	
	private GradientDrawable background;
	
	private boolean reserved = false;
	
	/**
	 * The constructor starts in round one with zero counts and the answers screen marked as not
	 * visible.
	 */
	private RedTestState() {
		setBackground(new GradientDrawable());
		setFirstRoundNoneOfAboveCount(0);
		setSecondRoundNoneOfAboveCount(0);
		setFirstRoundBothSameCount(0);
		setSecondRoundBothSameCount(0);
		setFirstRoundOtherCount(0);
		setSecondRoundOtherCount(0);
		setFirstRound(true);
		setAnswersVisible(false);
	}

	public static RedTestState getInstance() {
	    if (instance == null) {
	        instance = new RedTestState();
	    }
	    return instance;
	}
	
	public void setFirstRoundNoneOfAboveCount(int firstRoundNoneOfAboveCount) {
		this.firstRoundNoneOfAboveCount = firstRoundNoneOfAboveCount;
	}

	public void setBackground(GradientDrawable background) {
		this.background = background;
	}
	
	public void setFirstRound(boolean firstRound) {
		this.firstRound = firstRound;
	}
	
	/**
	 * Clears all six counters, hides the answers flag and makes the question pending again, but
	 * leaves firstRound as it is, so callers that want a fresh test also call setFirstRound(true).
	 */
	public void reset() {
		setFirstRoundBothSameCount(0);
		setSecondRoundBothSameCount(0);
		setFirstRoundOtherCount(0);
		setSecondRoundOtherCount(0);
		firstRoundNoneOfAboveCount = 0;
		secondRoundNoneOfAboveCount = 0;
		setAnswersVisible(false);
		setQuestionPending(true);
	}
	
	public void setSecondRoundNoneOfAboveCount(int secondRoundNoneOfAboveCount) {
		this.secondRoundNoneOfAboveCount = secondRoundNoneOfAboveCount;
	}

	public void setAnswersVisible(boolean answersVisible) {
		this.answersVisible = answersVisible;
	}
	
	public void setFirstRoundBothSameCount(int firstRoundBothSameCount) {
		this.firstRoundBothSameCount = firstRoundBothSameCount;
	}
	
	public void setQuestionPending(boolean questionPending) {
		this.questionPending = questionPending;
	}
	
	public boolean isFirstRound() {
		return firstRound;
	}
	
	public int getFirstRoundNoneOfAboveCount() {
		return firstRoundNoneOfAboveCount;
	}

	public void setSecondRoundBothSameCount(int secondRoundBothSameCount) {
		this.secondRoundBothSameCount = secondRoundBothSameCount;
	}
	
	public int getSecondRoundNoneOfAboveCount() {
		return secondRoundNoneOfAboveCount;
	}

	public void setFirstRoundOtherCount(int firstRoundOtherCount) {
		this.firstRoundOtherCount = firstRoundOtherCount;
	}

	public void setSecondRoundOtherCount(int secondRoundOtherCount) {
		this.secondRoundOtherCount = secondRoundOtherCount;
	}

	public boolean isAnswersVisible() {
		return answersVisible;
	}

	public int getFirstRoundBothSameCount() {
		return firstRoundBothSameCount;
	}

	public int getSecondRoundBothSameCount() {
		return secondRoundBothSameCount;
	}

	public int getFirstRoundOtherCount() {
		return firstRoundOtherCount;
	}

	public int getSecondRoundOtherCount() {
		return secondRoundOtherCount;
	}

	public boolean isQuestionPending() {
		return questionPending;
	}
	
}
