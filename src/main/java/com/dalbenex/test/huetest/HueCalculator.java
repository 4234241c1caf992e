/*
 * Scores an arrangement from chroma points in the user's order: consecutive differences, then
 * their principal direction, then the spread along and across it. The methods share state through
 * fields and must run as computeDiffs, computeAxisAngle, computeAxes, then computeSeverity before
 * classify. classify reads neither axisRatio nor totalMagnitude.
 */
package com.dalbenex.test.huetest;

import android.content.Context;

import com.dalbenex.R;

public class HueCalculator {

	ChromaPoint[] diffs;
	double axisAngle, majorAxis, minorAxis, axisRatio, severity, hueAngleDeg, totalMagnitude;
	ChromaPoint[] points;
	Context context;	

	public HueCalculator(Context context, ChromaPoint[] points) {
		this.points = points;
		this.context = context;
	}
	public void computeDiffs() {
		// diffs has points.length slots but only the first length-1 are filled; the last stays
		// null and the loops below stop before it.
		diffs = new ChromaPoint[points.length];
		for (int i = 0; i < points.length - 1; i++) {
			double difX = points[i].x - points[i + 1].x;
			double difY = points[i].y - points[i + 1].y;
			diffs[i] = new ChromaPoint(difX, difY);
		}
	}		
	public void computeAxisAngle () {
		double firstSum = 0;
		double secondSum = 0;
		for (int i = 0; i < diffs.length - 1; i++) {
			double diffX = diffs[i].x;
			double diffY = diffs[i].y;
			firstSum += 2 * diffX * diffY;
			secondSum = (float) (secondSum + (Math.pow(diffX, 2) - Math.pow(diffY, 2)));
		}

		// atan keeps axisAngle within [-π/4, π/4]; if both sums are 0 the quotient is NaN and so
		// is the angle.
		axisAngle = 0.5 * Math.atan(firstSum / secondSum);
	}
	void computeAxes() {
		double majorAxis1 = 0;
		double majorAxis2 = 0;
		double angle = axisAngle;
		double perpendicularAngle;
		// perpendicularAngle is perpendicular to angle and stays within [-π/2, π/2].
		if (angle < 0) {
			perpendicularAngle = (Math.PI / 2) + angle;
		} else {
			perpendicularAngle = angle - (Math.PI / 2);
		}
		for (int i = 0; i < diffs.length - 1; i++) {
			double diffX = diffs[i].x;
			double diffY = diffs[i].y;
			// Squared step component across each angle, so majorAxis1 measures spread along
			// perpendicularAngle and majorAxis2 along angle.
			majorAxis1 += Math.pow(diffY * Math.cos(angle) - diffX * Math.sin(angle), 2);
			majorAxis2 += Math.pow(diffY * Math.cos(perpendicularAngle) - diffX * Math.sin(perpendicularAngle), 2);
		}

		// Dividing by diffs.length, the point count, gives a root-mean-square spread.
		majorAxis1 = Math.sqrt(majorAxis1 / diffs.length);
		majorAxis2 = Math.sqrt(majorAxis2 / diffs.length);
		// The larger spread becomes the major axis, and hueAngleDeg is its direction in degrees,
		// within [-90, 90].
		if (majorAxis1 > majorAxis2) {
			majorAxis = majorAxis1;
			minorAxis = majorAxis2;
			hueAngleDeg = 180 * perpendicularAngle / Math.PI;
		} else {
			majorAxis = majorAxis2;
			minorAxis = majorAxis1;
			hueAngleDeg = 180 * angle / Math.PI;
		}
	}
	public void computeSeverity(){
		severity = majorAxis / 9.23705;
	}
	public void computeAxisRatio(){
		axisRatio = majorAxis/minorAxis;
	}
	public void computeMagnitude(){
		totalMagnitude  = Math.sqrt(Math.pow(majorAxis, 2)+Math.pow(minorAxis, 2));
	}
	DefectResult classify(){
		String defectType = null;
		double severityScore = severity;
		if (severity < 1.6) {
			severityScore = 1.6;
		}
		if (severity > 4.2) {
			severityScore = 4.2;
		}
		// Severity is clamped to 1.6-4.2 and mapped linearly onto 0-434; severity 2.9 gives 1.3 ×
		// 434 / 2.6 = 217.
		severityScore = (severityScore-1.6)*434/2.6;
		if (severity < 1.6) {
			defectType = context.getResources().getString(R.string.normal);
		} 
		else {
			// Below 1.6 the result is normal. Otherwise a major-axis angle of 0.7° or more means
			// red, below -65° blue, and anything between green.
			if (hueAngleDeg >= 0.7) {
				defectType = context.getResources().getString(R.string.red);
			} 
			else if (hueAngleDeg < -65) {
				defectType = context.getResources().getString(R.string.blue);
			}
			else {
				defectType = context.getResources().getString(R.string.green);
			}
		}
		System.out.println("resulttype " + defectType);
		DefectResult result = new DefectResult(this);
		result.defectType = defectType;
		result.score = severityScore;
		return result;
	}
}
