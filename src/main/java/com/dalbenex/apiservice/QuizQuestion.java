/*
 * Serializable quiz question holding its text, answer string, options and a type of multi or bool.
 * It also defines True and False as shared answer strings.
 */
package com.dalbenex.apiservice;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class QuizQuestion implements Serializable {

    public static final String ANSWER_TRUE = "True";
    public static final String ANSWER_FALSE = "False";

    private String answer;
    private List<String> options;
    private String question;
    private Type type;

    public String getAnswer() {
        return answer;
    }

    public List<String> getOptions() {
        if (options == null) {
            // Missing options become an immutable empty list, so callers can iterate without a
            // null check but cannot add entries.
            options = Collections.emptyList();
        }
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public Type getType() {
        return type;
    }

    /**
     * Stored as given; nothing checks it against the options or the True and False constants.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        multi, bool
    }
}
