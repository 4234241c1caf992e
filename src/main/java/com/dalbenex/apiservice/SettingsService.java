/*
 * Singleton over two stores: exam settings in ExamSettingsDao and the user profile in
 * UserSettingsDao. init creates it once from a context, and getInstance throws before that. Each
 * getter and setter passes straight to its DAO.
 */
package com.dalbenex.apiservice;

import android.content.Context;

import com.dalbenex.apiservice.dao.ExamSettingsDao;
import com.dalbenex.apiservice.dao.UserSettingsDao;

public class SettingsService {
	private final Context context;
	private final ExamSettingsDao settingsDao;
	private final UserSettingsDao profileDao;
	private static SettingsService instance = null;

	private SettingsService(Context context) {
		this.context = context;
		settingsDao = new ExamSettingsDao(context);
		profileDao = new UserSettingsDao(context);
	}
	
	public static SettingsService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}
		return instance;
	}

	public static void init(Context context) {
		// Later init calls are ignored and keep the first context.
		if (instance == null) {
			instance  = new SettingsService(context);
		}
	}
	
	public void setSettings(SettingsValues info) {
		settingsDao.saveExamSettings(info);
	}

	public void setProfile(UserSettings info) {
		profileDao.saveUserSettings(info);
	}
	
	public SettingsValues getSettings() {
		return settingsDao.loadExamSettings();
	}
	
	public UserSettings getProfile() {
		return profileDao.loadUserSettings();
	}
}
