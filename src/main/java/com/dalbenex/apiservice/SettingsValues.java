package com.dalbenex.apiservice;

/**
 * Defaults: notifications and hints on, daily goal 100, reminder 15 minutes. Setters store values
 * as given, with no range checks.
 */
public class SettingsValues {
	private boolean notificationsEnabled = true;
	private int dailyGoal = 100;
	private int reminderMinutes = 15;
	private boolean hintsEnabled = true;

	public void setDailyGoal(int dailyGoal) {
		this.dailyGoal = dailyGoal;
	}

	public void setNotificationsEnabled(boolean notificationsEnabled) {
		this.notificationsEnabled = notificationsEnabled;
	}

	public boolean getNotificationsEnabled() {
		return notificationsEnabled;
	}

	public int getDailyGoal() {
		return dailyGoal;
	}

	public void setHintsEnabled(boolean hintsEnabled) {
		this.hintsEnabled = hintsEnabled;
	}

	public void setReminderMinutes(int reminderMinutes) {
		this.reminderMinutes = reminderMinutes;
	}

	public int getReminderMinutes() {
		return reminderMinutes;
	}

	public boolean getHintsEnabled() {
		return hintsEnabled;
	}
}
