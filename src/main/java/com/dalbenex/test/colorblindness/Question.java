/*
 * Holds one plate: its image, text, answer labels, correct answer and layout type. Defaults are
 * empty strings, an empty list and a null image, so a question built without setters still gives
 * non-null strings. getAnswers returns the stored list itself, so changes a caller makes, such as
 * the translation in showQuestion, stay in the question.
 */
package com.dalbenex.test.colorblindness;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class Question {

    private int number = 0;
    private String text = "";
    private ArrayList<String> answers = new ArrayList<String>();
    private String correctAnswer = "";
    private Drawable image = null;
    private String layoutType = "";

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAnswers(ArrayList<String> answers) {
        this.answers = answers;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public Drawable getImage() {
        return image;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getLayoutType() {
        return layoutType;
    }
}
