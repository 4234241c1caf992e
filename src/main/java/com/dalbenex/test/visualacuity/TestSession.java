/*
 * Getters hand out the held list objects rather than copies, so TestActivity's questions field and
 * the session share one list, and reset() clears lists in place, emptying them for every holder.
 * The set…Questions methods swap in caller lists, which later resets then clear as well. restart()
 * calls reset() and then returns index, flags and the eight level counters to their start values,
 * while the round visions stay for callers to zero.
 */
package com.dalbenex.test.visualacuity;

import java.util.ArrayList;

/**
 * Process-wide singleton holding one visual acuity run: questions, question lists per type,
 * counters, flags and the vision of each round. Creation is lazy and unsynchronized, so first
 * access should come from one thread.
 */
public class TestSession
{
    /**
     * Created on the first getInstance call and never cleared here, so the state lasts for the
     * process.
     */
    private static TestSession instance;

    /**
     * Right and wrong counts for levels 7 to 10 start at 0, change only through setters, and
     * restart() zeroes all eight together.
     */
    private int level7RightCount = 0;
    private int level8RightCount = 0;
    private int level9RightCount = 0;
    private int level10RightCount = 0;
    private int level7WrongCount = 0;
    private int level8WrongCount = 0;
    private int level9WrongCount = 0;
    private int level10WrongCount = 0;
    private Optotype currentItem;
    /**
     * Index into questions; setCurrentIndex does no bounds check, so readers that call get with it
     * need it in range.
     */
    private int currentIndex;
    private double secondRoundVision;
    private double firstRoundVision;
    /**
     * While this is true, TestActivity.finishToAnswers does not navigate.
     */
    private boolean answersVisible;
    private boolean firstRound;
    private boolean questionPending;

    /**
     * The lists start empty rather than null, so reset() and getters work on a fresh session.
     */
    private ArrayList<Optotype> questions = new ArrayList<Optotype>();
    private ArrayList<Optotype> letterQuestions = new ArrayList<Optotype>();
    private ArrayList<Optotype> numberQuestions = new ArrayList<Optotype>();
    private ArrayList<Optotype> landoltQuestions = new ArrayList<Optotype>();
    private ArrayList<Optotype> leaQuestions = new ArrayList<Optotype>();
    private ArrayList<Optotype> echartQuestions = new ArrayList<Optotype>();

    /**
     * A fresh session is in its first round with the question pending and answers not visible,
     * at index 0, with both round visions at 0.
     */
    private TestSession()
    {
        // Giving the current item a fresh Optotype means it is not null before any other is set.
        setCurrentItem(new Optotype());
        setCurrentIndex(0);
        setAnswersVisible(false);
        setFirstRound(true);
        // questionPending and firstRound start true, and restart() sets them the same way.
        setQuestionPending(true);
        setFirstRoundVision(0.0);
        setSecondRoundVision(0.0);
    }

    public static TestSession getInstance()
    {
        if (instance == null)
            instance = new TestSession();

        return instance;
    }

    public void setFirstRoundVision(double firstRoundVision) {
        this.firstRoundVision = firstRoundVision;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentItem(Optotype currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Stores the caller's list itself, so a later reset() clears that caller's list.
     */
    public void setQuestions(ArrayList<Optotype> questions) {
        this.questions = questions;
    }

    public void setAnswersVisible(boolean answersVisible) {
        this.answersVisible = answersVisible;
    }

    public void reset() {
        // Clears each list in place; counters, flags, index, visions and the current item are left
        // as they are.
        questions.clear();
        letterQuestions.clear();
        numberQuestions.clear();
        landoltQuestions.clear();
        echartQuestions.clear();
        leaQuestions.clear();
    }

    public void setSecondRoundVision(double secondRoundVision) {
        this.secondRoundVision = secondRoundVision;
    }

    public void setLevel7RightCount(int level7RightCount) {
        this.level7RightCount = level7RightCount;
    }

    public void setLetterQuestions(ArrayList<Optotype> letterQuestions) {
        this.letterQuestions = letterQuestions;
    }

    public void setQuestionPending(boolean questionPending) {
        this.questionPending = questionPending;
    }

    /**
     * Resets lists, counters, flags and index. Both round visions and the current item keep
     * their values, so callers zero those separately.
     */
    public void restart() {
        this.reset();
        this.setCurrentIndex(0);
        this.setAnswersVisible(false);
        this.setFirstRound(true);
        this.setQuestionPending(true);
        this.setLevel7RightCount(0);
        this.setLevel8RightCount(0);
        this.setLevel9RightCount(0);
        this.setLevel10RightCount(0);
        this.setLevel7WrongCount(0);
        this.setLevel8WrongCount(0);
        this.setLevel9WrongCount(0);
        this.setLevel10WrongCount(0);
    }

    public void setLevel8RightCount(int level8RightCount) {
        this.level8RightCount = level8RightCount;
    }

    public void setNumberQuestions(ArrayList<Optotype> numberQuestions) {
        this.numberQuestions = numberQuestions;
    }

    public void setFirstRound(boolean firstRound) {
        this.firstRound = firstRound;
    }

    public void setLevel9RightCount(int level9RightCount) {
        this.level9RightCount = level9RightCount;
    }

    /**
     * Returns the live list, so adding or removing through it changes the session's questions.
     */
    public ArrayList<Optotype> getQuestions() {
        return this.questions;
    }

    public void setLandoltQuestions(ArrayList<Optotype> landoltQuestions) {
        this.landoltQuestions = landoltQuestions;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void setLevel10RightCount(int level10RightCount) {
        this.level10RightCount = level10RightCount;
    }

    public void setLeaQuestions(ArrayList<Optotype> leaQuestions) {
        this.leaQuestions = leaQuestions;
    }

    /**
     * TestActivity reads this before leaving for the answers screen.
     */
    public boolean isAnswersVisible() {
        return this.answersVisible;
    }

    public void setLevel7WrongCount(int level7WrongCount) {
        this.level7WrongCount = level7WrongCount;
    }

    public void setEchartQuestions(ArrayList<Optotype> echartQuestions) {
        this.echartQuestions = echartQuestions;
    }

    public boolean isFirstRound() {
        return this.firstRound;
    }

    public void setLevel8WrongCount(int level8WrongCount) {
        this.level8WrongCount = level8WrongCount;
    }

    public boolean isQuestionPending() {
        return this.questionPending;
    }

    public void setLevel9WrongCount(int level9WrongCount) {
        this.level9WrongCount = level9WrongCount;
    }

    public double getFirstRoundVision() {
        return this.firstRoundVision;
    }

    public void setLevel10WrongCount(int level10WrongCount) {
        this.level10WrongCount = level10WrongCount;
    }

    public double getSecondRoundVision() {
        return this.secondRoundVision;
    }

    /**
     * The per-type getters also return live lists, so callers can fill them through the getter
     * without a setter.
     */
    public ArrayList<Optotype> getLetterQuestions() {
        return this.letterQuestions;
    }

    public ArrayList<Optotype> getNumberQuestions() {
        return this.numberQuestions;
    }

    public int getLevel7RightCount() {
        return this.level7RightCount;
    }

    public int getLevel8RightCount() {
        return this.level8RightCount;
    }

    public int getLevel9RightCount() {
        return this.level9RightCount;
    }

    public int getLevel10RightCount() {
        return this.level10RightCount;
    }

    public int getLevel7WrongCount() {
        return this.level7WrongCount;
    }

    public int getLevel8WrongCount() {
        return this.level8WrongCount;
    }

    public int getLevel9WrongCount() {
        return this.level9WrongCount;
    }

    public int getLevel10WrongCount() {
        return this.level10WrongCount;
    }

    public ArrayList<Optotype> getLandoltQuestions() {
        return this.landoltQuestions;
    }

    public ArrayList<Optotype> getLeaQuestions() {
        return this.leaQuestions;
    }

    public ArrayList<Optotype> getEchartQuestions() {
        return this.echartQuestions;
    }
}
