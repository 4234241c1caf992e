package com.dalbenex.test.contrast;

import java.util.ArrayList;

/**
 * A lazily created singleton holding the contrast test's items, position and settings. Every
 * screen reads and writes this one instance.
 */
public class TestSession {
	
	private int currentIndex = 0;
	private int lowerBound;
	private int upperBound;
	/**
	 * The test screen reads this as an opacity percentage, so 100 means fully opaque.
	 */
	private int passPercent = 100;
	private boolean completed;
	private boolean timed;
	private boolean randomized;
	private boolean retryAllowed = false;
	
	private ArrayList<TestItem> items = new ArrayList<TestItem>();
	private ArrayList<TestItem> answeredItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> skippedItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> pendingItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> wrongItems = new ArrayList<TestItem>();
	private ArrayList<TestItem> correctItems = new ArrayList<TestItem>();

	private static TestSession instance;
	
	/**
	 * Randomized and timed start on, and both bounds start at 100. passPercent (100) and
	 * retryAllowed (false) come from the field initializers.
	 */
	private TestSession()
	{
		this.setCurrentIndex(0);
		this.setCompleted(false);
		this.setRandomized(true);
		this.setTimed(true);
		this.setLowerBound(100);
		this.setUpperBound(100);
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
	
	/**
	 * Keeps the caller's list itself rather than a copy. Later changes to it show through
	 * getItems, and clearAll empties it.
	 */
	public void setItems(ArrayList<TestItem> items){
		this.items = items;
	}
	
	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	// wrongItems is intentionally left untouched
	public void clearAll()
	{
		// The lists are cleared in place, so any list obtained from a getter or passed to a setter
		// is emptied as well.
		items.clear();
		answeredItems.clear();
		skippedItems.clear();
		pendingItems.clear();
		correctItems.clear();
	}
	
	public boolean isCompleted()
	{
		return this.completed;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(int lowerbound) {
		this.lowerBound = lowerbound;
	}

	public int getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(int upperbound) {
		this.upperBound = upperbound;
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

	public ArrayList<TestItem> getAnsweredItems() {
		return answeredItems;
	}

	public void setAnsweredItems(ArrayList<TestItem> answeredItems) {
		this.answeredItems = answeredItems;
	}

	public ArrayList<TestItem> getCorrectItems() {
		return correctItems;
	}

	public void setCorrectItems(ArrayList<TestItem> correctItems) {
		this.correctItems = correctItems;
	}

	public ArrayList<TestItem> getWrongItems() {
		return wrongItems;
	}

	public void setWrongItems(ArrayList<TestItem> wrongItems) {
		this.wrongItems = wrongItems;
	}

	public ArrayList<TestItem> getPendingItems() {
		return pendingItems;
	}

	public void setPendingItems(ArrayList<TestItem> pendingItems) {
		this.pendingItems = pendingItems;
	}

	public ArrayList<TestItem> getSkippedItems() {
		return skippedItems;
	}

	public void setSkippedItems(ArrayList<TestItem> skippedItems) {
		this.skippedItems = skippedItems;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public ArrayList<TestItem> getItems()
	{
		return this.items;
	}

	/**
	 * Leaves lowerBound, upperBound and wrongItems unchanged. Callers that need the bounds
	 * restored set them first, as onExitCancelled does.
	 */
	public void reset()
	{
		this.clearAll();
		this.setCurrentIndex(0);
		this.setCompleted(false);
		this.setRandomized(true);
		this.setTimed(true);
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
