package com.dalbenex.apiservice;

/**
 * Defaults: sound and test reminder on, brightness 100, sound volume 15. Setters store values
 * as given, with no range checks.
 */
public class SettingsValues {
	private boolean soundEnabled = true;
	private int brightness = 100;
	private int soundVolume = 15;
	private boolean testReminderEnabled = true;

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public boolean getSoundEnabled() {
		return soundEnabled;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setTestReminderEnabled(boolean testReminderEnabled) {
		this.testReminderEnabled = testReminderEnabled;
	}

	public void setSoundVolume(int soundVolume) {
		this.soundVolume = soundVolume;
	}

	public int getSoundVolume() {
		return soundVolume;
	}

	public boolean getTestReminderEnabled() {
		return testReminderEnabled;
	}
}
