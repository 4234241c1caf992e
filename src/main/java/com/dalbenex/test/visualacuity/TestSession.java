package com.dalbenex.test.visualacuity;

import java.util.ArrayList;

/**
 * Process-wide singleton holding one visual acuity run: questions, answer lists, counters, flags,
 * viewing distance and scale. Creation is lazy and unsynchronized, so first access should come
 * from one thread.
 */
public class TestSession
{
    private static TestSession instance;

    private int correctCount = 0;
    private int wrongCount = 0;
    private int skippedCount = 0;
    private int attempts = 0;
    private int timeLeft = 0;
    private int hints = 0;
    private int errors = 0;
    private int extra = 0;
    private Optotype currentItem;
    /**
     * Index into questions, read by TestActivity to pick the optotype to show.
     */
    private int currentIndex;
    private double scale;
    private double viewingDistance;
    private boolean finished;
    private boolean started;
    private boolean ready;

    private ArrayList<Optotype> questions = new ArrayList<Optotype>();
    private ArrayList<Optotype> answers = new ArrayList<Optotype>();
    private ArrayList<Optotype> wrong = new ArrayList<Optotype>();
    private ArrayList<Optotype> skipped = new ArrayList<Optotype>();
    private ArrayList<Optotype> answered = new ArrayList<Optotype>();
    private ArrayList<Optotype> pending = new ArrayList<Optotype>();

    /**
     * A fresh session is started and ready, not finished, at index 0, with scale and viewing
     * distance at 0.
     */
    private TestSession()
    {
        setCurrentItem(new Optotype());
        setCurrentIndex(0);
        setFinished(false);
        setStarted(true);
        setReady(true);
        setViewingDistance(0.0);
        setScale(0.0);
    }

    public static TestSession getInstance()
    {
        if (instance == null)
            instance = new TestSession();

        return instance;
    }

    public void setViewingDistance(double viewingDistance) {
        this.viewingDistance = viewingDistance;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentItem(Optotype currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * The list setters keep the caller's list, not a copy. A later reset() therefore clears that
     * caller's list as well.
     */
    public void setQuestions(ArrayList<Optotype> questions) {
        this.questions = questions;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Clears only the lists, in place. Counters, flags and the index stay as they are; restart()
     * resets those.
     */
    public void reset() {
        questions.clear();
        answers.clear();
        wrong.clear();
        skipped.clear();
        pending.clear();
        answered.clear();
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setAnswers(ArrayList<Optotype> answers) {
        this.answers = answers;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Resets lists, counters, flags and index. Scale, viewing distance and the current item keep
     * their values, so callers zero those separately.
     */
    public void restart() {
        this.reset();
        this.setCurrentIndex(0);
        this.setFinished(false);
        this.setStarted(true);
        this.setReady(true);
        this.setCorrectCount(0);
        this.setWrongCount(0);
        this.setSkippedCount(0);
        this.setAttempts(0);
        this.setTimeLeft(0);
        this.setHints(0);
        this.setErrors(0);
        this.setExtra(0);
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setWrong(ArrayList<Optotype> wrong) {
        this.wrong = wrong;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setSkippedCount(int skippedCount) {
        this.skippedCount = skippedCount;
    }

    /**
     * Returns the live list, so caller changes alter session state.
     */
    public ArrayList<Optotype> getQuestions() {
        return this.questions;
    }

    public void setSkipped(ArrayList<Optotype> skipped) {
        this.skipped = skipped;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setAnswered(ArrayList<Optotype> answered) {
        this.answered = answered;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setPending(ArrayList<Optotype> pending) {
        this.pending = pending;
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setErrors(int errors) {
        this.errors = errors;
    }

    public double getViewingDistance() {
        return this.viewingDistance;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public double getScale() {
        return this.scale;
    }

    public ArrayList<Optotype> getAnswers() {
        return this.answers;
    }

    public ArrayList<Optotype> getWrong() {
        return this.wrong;
    }

    public int getCorrectCount() {
        return this.correctCount;
    }

    public int getWrongCount() {
        return this.wrongCount;
    }

    public int getSkippedCount() {
        return this.skippedCount;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public int getTimeLeft() {
        return this.timeLeft;
    }

    public int getHints() {
        return this.hints;
    }

    public int getErrors() {
        return this.errors;
    }

    public int getExtra() {
        return this.extra;
    }

    public ArrayList<Optotype> getSkipped() {
        return this.skipped;
    }

    public ArrayList<Optotype> getAnswered() {
        return this.answered;
    }

    public ArrayList<Optotype> getPending() {
        return this.pending;
    }
}
