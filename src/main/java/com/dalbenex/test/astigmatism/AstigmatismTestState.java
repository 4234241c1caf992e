/*
 * Holds the state of one astigmatism test run as a lazily created singleton, shared by the chart
 * screen, the answers screen and their helpers. The attempt count picks the chart and the next
 * step. answersShown keeps the answers screen from being opened twice, and the answer flags and
 * counts collect the results. reset() clears the counts, flags and answersShown but leaves
 * secondChance, the order list and the background alone.
 */
package com.dalbenex.test.astigmatism;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

public class AstigmatismTestState {

    /**
     * Created on the first getInstance() call and then kept in this static field.
     */
    private static AstigmatismTestState instance;
    private GradientDrawable background;
    private boolean secondChance;
    private boolean firstPhaseMarked = false;
    private boolean blurryFirstPhase = false;
    private boolean secondPhaseMarked = false;
    private boolean blurrySecondPhase = false;
    /**
     * Advanced by AnswersActivityAstigmatism.proceedToNext; it also indexes the order list when a
     * chart view is built.
     */
    private int attemptCount;
    private int blurryCount;
    private int nonOfAboveCount;
    // true while the answers screen is open
    private boolean answersShown;
    private boolean unusedFlag = false;
    /**
     * TestActivityAstigmatism.onCreate replaces this with the list 0, 1, 2, 3 each time it runs.
     */
    private ArrayList<Integer> order = new ArrayList<Integer>();

    /**
     * secondChance starts true, which allows one close-eye dialog per run. The result screen and
     * leaving the test set it true again.
     */
    private AstigmatismTestState() {
        setBackground(new GradientDrawable());
        setAttemptCount(0);
        setNonOfAboveCount(0);
        setBlurryCount(0);
        setSecondChance(true);
        setAnswersShown(false);
    }

    /**
     * On first use the instance starts with attempt 0, zero counts, secondChance true and
     * answersShown false.
     */
    public static AstigmatismTestState getInstance() {
        if (instance == null) {
            instance = new AstigmatismTestState();
        }
        return instance;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setBackground(GradientDrawable background) {
        this.background = background;
    }

    public void setOrder(ArrayList<Integer> order) {
        this.order = order;
    }

    public void setSecondChance(boolean secondChance) {
        this.secondChance = secondChance;
    }

    /**
     * Callers that start a new run also set secondChance to true, because this method does not.
     */
    public void reset() {
        setNonOfAboveCount(0);
        setBlurryCount(0);
        setAttemptCount(0);
        setAnswersShown(false);
        setBlurryFirstPhase(false);
        setFirstPhaseMarked(false);
        setBlurrySecondPhase(false);
        setSecondPhaseMarked(false);
    }

    public void setNonOfAboveCount(int nonOfAboveCount) {
        this.nonOfAboveCount = nonOfAboveCount;
    }

    public void setAnswersShown(boolean answersShown) {
        this.answersShown = answersShown;
    }

    public ArrayList<Integer> getOrder() {
        return order;
    }

    public void setBlurryCount(int blurryCount) {
        this.blurryCount = blurryCount;
    }

    public void setFirstPhaseMarked(boolean firstPhaseMarked) {
        this.firstPhaseMarked = firstPhaseMarked;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setBlurryFirstPhase(boolean blurryFirstPhase) {
        this.blurryFirstPhase = blurryFirstPhase;
    }

    public void setSecondPhaseMarked(boolean secondPhaseMarked) {
        this.secondPhaseMarked = secondPhaseMarked;
    }

    public boolean isSecondChance() {
        return secondChance;
    }

    public int getNonOfAboveCount() {
        return nonOfAboveCount;
    }

    public void setBlurrySecondPhase(boolean blurrySecondPhase) {
        this.blurrySecondPhase = blurrySecondPhase;
    }

    public int getBlurryCount() {
        return blurryCount;
    }

    public boolean isAnswersShown() {
        return answersShown;
    }

    public boolean isBlurryFirstPhase() {
        return blurryFirstPhase;
    }

    public boolean isBlurrySecondPhase() {
        return blurrySecondPhase;
    }

}
