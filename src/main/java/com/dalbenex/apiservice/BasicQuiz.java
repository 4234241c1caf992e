/*
 * Serializable holder for a quiz's question list; it has no setter, so the list comes only from
 * JSON binding or deserialization.
 */
package com.dalbenex.apiservice;

import java.io.Serializable;
import java.util.List;

/**
 * The part that every quiz fetched from the server shares: its questions.
 */
public class BasicQuiz implements Serializable {

	/**
	 * Bound to the JSON field "questions".
	 */
	private List<QuizQuestion> questions;

	public List<QuizQuestion> getQuestions() {
		return questions;
	}
}
