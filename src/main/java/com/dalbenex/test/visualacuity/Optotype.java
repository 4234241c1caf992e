package com.dalbenex.test.visualacuity;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One test symbol. Type picks how TestActivity draws it (letter, number, landolt, lea or echart),
 * and orientation picks the glyph text or drawable.
 */
public class Optotype{
	private int position = 0;
	private String label = "";
	private ArrayList<String> options = new ArrayList<String>();
	private String orientation = "";
	private Drawable image = null;
	// default size in millimiter
	private float size;
	private double vision;
	private String type = "";
	
	/**
	 * Starts at 1 mm and vision 0. Strings default to empty rather than null, so type
	 * comparisons work on a fresh instance. The image stays null until set.
	 */
	public Optotype(){
		this.setSize(1);
		this.setVision(0);
	}
	
	public ArrayList<String> getOptions() {
		return options;
	}
	
	public void setVision(double vision) {
		this.vision = vision;
	}
	
	public void setSize(float size) {
		this.size = size;
	}
	
	public void setImage(Drawable image) {
		this.image = image;
	}
	
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	
	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}
	
	public String getOrientation() {
		return orientation;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public Drawable getImage() {
		return image;
	}
	
	public String getType() {
		return this.type;
	}
	
	public float getSize() {
		return this.size;
	}
	
	public double getVision() {
		return this.vision;
	}
}
