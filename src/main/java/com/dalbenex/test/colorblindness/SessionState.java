/*
 * Process-wide state of one color-blindness run, created lazily by the first getInstance call and
 * shared by both screens. progress indexes into the question list, correctCount counts scored
 * answers, and active is true while an answer screen is open. Both activities read and write these
 * fields directly through the single instance.
 */
package com.dalbenex.test.colorblindness;

import java.util.ArrayList;

public class SessionState {
    private static SessionState instance = null;
    private int progress;
    private int correctCount;
    private ArrayList<Question> questions = new ArrayList<Question>();
    private Question currentQuestion;
    private boolean active;
    private boolean paused = false;

    private SessionState() {
        setCurrentQuestion(new Question());
        setProgress(0);
        setCorrectCount(0);
        setActive(false);
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }

        return instance;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setCurrentQuestion(Question question) {
        currentQuestion = question;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Zeroes progress and the count and clears active, but keeps the questions, so a new run
     * reuses them from index 0.
     */
    public void reset() {
        correctCount = 0;
        progress = 0;
        setActive(false);
    }

    public void setCorrectCount(int count){
        correctCount = count;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public int getProgress() {
        return progress;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public boolean isActive() {
        return active;
    }
}
