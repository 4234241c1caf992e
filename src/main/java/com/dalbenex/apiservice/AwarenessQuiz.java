package com.dalbenex.apiservice;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the data of an awareness quiz fetched from the server.
 */
public class AwarenessQuiz extends BasicQuiz {

	/**
	 * Bound to the JSON field "result".
	 */
	@SerializedName("result")
	private Map<Integer, Map<String, String>> scores;

	/**
	 * Never returns null. A missing map is replaced by an empty mutable HashMap that stays on the
	 * object.
	 */
	public Map<Integer, Map<String, String>> getScores() {
		if (scores == null) {
			scores = new HashMap<Integer, Map<String,String>>();
		}
		return scores;
	}

	public void setScores(Map<Integer, Map<String, String>> scores) {
		this.scores = scores;
	}
}
