/*
 * Mutable pair of doubles, used for tile chroma and step differences.
 */
package com.dalbenex.test.huetest;

class ChromaPoint {
	double x, y;
	
	ChromaPoint(double x, double y){
		this.x = x;
		this.y = y;
	}
}
