/*
 * Data holder for one question: its text, the answer labels for the buttons in order, and colour
 * names for the two colour areas.
 */
package com.dalbenex.test.glasseschecker;

import java.util.ArrayList;

public class Question {

	private String text;
	private ArrayList<String> answers;
	private ArrayList<String> colors;

	/**
	 * Starts with empty text and lists, so getters return non-null values.
	 */
	public Question() {
		setText("");
		setAnswers(new ArrayList<String>());
		setColors(new ArrayList<String>());
	}

	public String getText() {
		return text;
	}

	public void setAnswers(ArrayList<String> answers) {
		this.answers = answers;
	}

	public void setText(String text) {
		this.text = text;
	}

	public ArrayList<String> getAnswers() {
		return answers;
	}

	public void setColors(ArrayList<String> colors) {
		this.colors = colors;
	}

	public ArrayList<String> getColors() {
		return colors;
	}

}
