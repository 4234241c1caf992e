/*
 * Serializable record of one run of an item, holding its result text, points, level, health
 * points, time and duration. setItem also copies the item's health points, so a later
 * setHealthPoints overrides them and an earlier one is overwritten.
 */
package com.dalbenex.apiservice;

import java.io.Serializable;

public class History implements Serializable{
	private Long id = null;
	private AppItem item = null;
	private String result = null;
	private int points = 0;
	private int level = 0;
	private int healthPoints = 0;
	/**
	 * In seconds; HistoryService.saveHistory replaces 0 with the current time before insertion.
	 */
	private int time = 0;
	private int duration = 1;
	
	public int getDuration() {
		return duration;
	}

	public int getHealthPoints() {
		return healthPoints;
	}

	public Long getId() {
		return id;
	}

	public AppItem getItem() {
		return item;
	}

	public int getLevel() {
		return level;
	}

	public int getPoints() {
		return points;
	}

	public String getResult() {
		return result;
	}

	public int getTime() {
		return time;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setHealthPoints(int healthPoints) {
		this.healthPoints = healthPoints;
	}

	public void setId(Long id) {
		this.id = id;
	}
	
	public void setItem(AppItem item) {
		this.item = item;
		// A null item throws here, after item has already been set.
		this.healthPoints = item.getHealthPoints();
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setPoints(int points) {
		this.points = points;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	@Override
	public String toString() {
		// Reports id, item, result, health points and time, and leaves out points, level and
		// duration.
		StringBuilder builder = new StringBuilder(300)
		.append("History{id=")
		.append(id)
		.append(", item=")
		.append(item)
		.append(", result='")
		.append(result)
		.append("', healthPoints=")
		.append(healthPoints)
		.append(", time=")
		.append(time)
		.append("}");
		return builder.toString();
	}

	public enum TimeRange {
		TODAY,
		THIS_WEEK,
		LAST_WEEK,
		ALL
	}
}
