/*
 * Holds two colour ints; the game paints first on the odd tile and second on all the others.
 */
package com.dalbenex.trainings.game.hue;

public class ColorPair {
	
	public int first;
	public int second;
	
	public ColorPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

}
