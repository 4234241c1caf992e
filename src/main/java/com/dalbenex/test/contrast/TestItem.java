package com.dalbenex.test.contrast;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One test stimulus. type chooses how it is drawn, symbol is what is shown, and options are
 * the choices. size is in millimetres.
 */
public class TestItem {

	private double score;
	private float size;
    private int position=0;
	private String tag = "";
	private ArrayList<String> options = new ArrayList<String>();
	private String symbol = "";
	private Drawable icon = null;
	private String type = "";
	
	
	/**
	 * Defaults are 1 mm and score 0. The empty type matches no branch in showItem, so nothing
	 * is drawn until a type is set.
	 */
	public TestItem() {
		
		setSize((float) 1.0);
		setScore(0.0);
	}


	public ArrayList<String> getOptions() {
		return options;
	}


	public void setScore(double score) {
		this.score = score;
	}


	public void setSize(float size) {
		this.size = size;
	}


	public void setIcon(Drawable icon) {
		this.icon = icon;
	}


	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}


	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}


	public String getSymbol() {
		return symbol;
	}


	public void setType(String type) {
		this.type = type;
	}


	public Drawable getIcon() {
		return icon;
	}


	public String getType() {
		return type;
	}


	public float getSize() {
		return size;
	}


	public double getScore() {
		return score;
	}
	
}
