/*
 * Gson model of a fetched quiz whose JSON result field holds a list of score maps keyed by
 * integer. getScores substitutes an immutable empty list when the field is absent.
 */
package com.dalbenex.apiservice;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represents the data of a quiz fetched from the server.
 */
public class Quiz extends BasicQuiz {

	@SerializedName("result")
	private List<Map<Integer, String>> scores;

	public List<Map<Integer, String>> getScores() {
		if (scores == null) {
			scores = Collections.emptyList();
		}
		return scores;
	}

	public void setScores(List<Map<Integer, String>> scores) {
		this.scores = scores;
	}
}
