/*
 * Process-wide state for one contrast test run, reached through a lazily created single instance.
 * It keeps the full item list that the test screen indexes with currentIndex, per-type item lists,
 * both eyes' contrast values and flags such as answersShown, retryAllowed and passPercent. The
 * test activity reads the current item and pass percent from it and writes regenerated symbols and
 * options back into it; reset returns most fields to their starting values.
 */
package com.dalbenex.test.contrast;

import java.util.ArrayList;

public class TestSession {
	
	private int currentIndex = 0;
	private int leftEyeContrast;
	private int rightEyeContrast;
	/**
	 * The test screen uses it as the stimulus opacity in percent, so 40 draws at alpha 0.4.
	 */
	private int passPercent = 100;
	/**
	 * While true, finishIfDone does nothing, so neither the timer nor a swipe leaves the test
	 * screen.
	 */
	private boolean answersShown;
	private boolean timed;
	private boolean randomized;
	/**
	 * When true, each item shown gets a freshly drawn random symbol and option set.
	 */
	private boolean retryAllowed = false;
	
	/**
	 * setItems replaces this by reference, so the caller's list and the session's are the same
	 * object.
	 */
	private ArrayList<TestItem> items = new ArrayList<TestItem>();
	private ArrayList<TestItem> letterItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> numberItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> landoltItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> echartItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> leaItems = new ArrayList<TestItem>();

	/**
	 * Set only by getInstance and never cleared here, so the session lasts as long as the process.
	 */
	private static TestSession instance;
	
	/**
	 * Randomized and timed start on, and both eyes' contrasts start at 100. passPercent (100) and
	 * retryAllowed (false) come from the field initializers.
	 */
	private TestSession()
	{
		this.setCurrentIndex(0);
		this.setAnswersShown(false);
		this.setRandomized(true);
		this.setTimed(true);
		this.setLeftEyeContrast(100);
		this.setRightEyeContrast(100);
	}
	
	public static TestSession getInstance()
	{
		if(TestSession.instance == null)
			TestSession.instance = new TestSession();
		return TestSession.instance;
	}
	
	public void setCurrentIndex(int index)
	{
		this.currentIndex = index;
	}
	
	public void setItems(ArrayList<TestItem> items){
		this.items = items;
	}
	
	public void setAnswersShown(boolean answersShown)
	{
		this.answersShown = answersShown;
	}
	
	// echartItems is intentionally left untouched
	public void clearAll()
	{
		// clear empties the lists in place, so any holder of the same list objects, such as the
		// test screen's testItems, sees them empty too.
		items.clear();
		letterItems.clear();
		numberItems.clear();
		landoltItems.clear();
		leaItems.clear();
	}
	
	public boolean isAnswersShown()
	{
		return this.answersShown;
	}

	public int getLeftEyeContrast() {
		return leftEyeContrast;
	}

	public void setLeftEyeContrast(int leftEyeContrast) {
		this.leftEyeContrast = leftEyeContrast;
	}

	public int getRightEyeContrast() {
		return rightEyeContrast;
	}

	public void setRightEyeContrast(int rightEyeContrast) {
		this.rightEyeContrast = rightEyeContrast;
	}

	public boolean isRandomized() {
		return randomized;
	}

	public void setRandomized(boolean randomized) {
		this.randomized = randomized;
	}

	public boolean isTimed() {
		return timed;
	}

	public void setTimed(boolean timed) {
		this.timed = timed;
	}

	public ArrayList<TestItem> getLetterItems() {
		return letterItems;
	}

	public void setLetterItems(ArrayList<TestItem> letterItems) {
		this.letterItems = letterItems;
	}

	public ArrayList<TestItem> getLeaItems() {
		return leaItems;
	}

	public void setLeaItems(ArrayList<TestItem> leaItems) {
		this.leaItems = leaItems;
	}

	public ArrayList<TestItem> getEchartItems() {
		return echartItems;
	}

	public void setEchartItems(ArrayList<TestItem> echartItems) {
		this.echartItems = echartItems;
	}

	public ArrayList<TestItem> getLandoltItems() {
		return landoltItems;
	}

	public void setLandoltItems(ArrayList<TestItem> landoltItems) {
		this.landoltItems = landoltItems;
	}

	public ArrayList<TestItem> getNumberItems() {
		return numberItems;
	}

	public void setNumberItems(ArrayList<TestItem> numberItems) {
		this.numberItems = numberItems;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public ArrayList<TestItem> getItems()
	{
		return this.items;
	}

	/**
	 * Leaves leftEyeContrast, rightEyeContrast and echartItems unchanged. Callers that need the
	 * contrasts restored set them first, as onExitCancelled does.
	 */
	public void reset()
	{
		this.clearAll();
		this.setCurrentIndex(0);
		this.setAnswersShown(false);
		this.setRandomized(true);
		this.setTimed(true);
		// These two return to the values their field initializers give.
		this.setRetryAllowed(false);
		this.setPassPercent(100);
	}

	public void setPassPercent(int passPercent) {
		this.passPercent = passPercent;
	}

	public int getPassPercent() {
		return passPercent;
	}

	public void setRetryAllowed(boolean retryAllowed) {
		this.retryAllowed = retryAllowed;
	}
	
	public boolean isRetryAllowed()
	{
		return retryAllowed;
	}
}
