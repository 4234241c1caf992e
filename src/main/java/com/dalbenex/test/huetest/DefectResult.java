/*
 * One classification: defect type label and its 0-434 score.
 */
package com.dalbenex.test.huetest;

class DefectResult {
	final HueCalculator calculator;
	
	DefectResult(HueCalculator calculator){
		this.calculator = calculator;
	}
	String defectType;
	double score;
}
