/*
 * Loads and saves UserSettings in the default shared preferences under US_-prefixed keys. Loading
 * falls back to keys from an older layout when a new key is absent. Saving always writes the new
 * keys without removing the old ones, so after the first save the old values are no longer read.
 */
package com.dalbenex.apiservice.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalbenex.apiservice.UserSettings;

public class UserSettingsDao {
    private Context context;

    public UserSettingsDao(Context context) {
        this.context = context;
    }

    public UserSettings loadUserSettings() {
        UserSettings userSettings = new UserSettings();

        // Falls back to the older preference keys when the new ones are not stored yet
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        userSettings.setFirstStart(prefs.getBoolean(prefs.contains("US_FIRST_START") ? "US_FIRST_START" : "isFirstRun", true));
        // The older flag has the opposite sense: firstEnterTest true, or absent, maps to false
        // here, and a stored false maps to true.
        userSettings.setExaminationStatesShown(
                prefs.contains("US_EXAMINATION_STATES_SHOWN") ?
                        prefs.getBoolean("US_EXAMINATION_STATES_SHOWN", false) :
                        !prefs.getBoolean("firstEnterTest", true));
        userSettings.setContactEmail(prefs.getString(prefs.contains("US_CONTACT_EMAIL") ? "US_CONTACT_EMAIL" : "lastEmail", ""));

        // Reads the older workoutSocialKey as the same int state when the new key is missing.
        userSettings.setSocialPromotionState(prefs.getInt(
                prefs.contains("US_SOCIAL_PROMOTION_STATE") ? "US_SOCIAL_PROMOTION_STATE" : "workoutSocialKey", 0));

        // These two flags have no older key and default to false.
        userSettings.setWorkoutIntroduced(prefs.getBoolean("US_WORKOUT_INTRODUCED", false));
        userSettings.setScreeningIntroduced(prefs.getBoolean("US_SCREENING_INTRODUCED", false));

        return userSettings;
    }

    public void saveUserSettings(UserSettings userSettings) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("US_FIRST_START", userSettings.isFirstStart());
        editor.putBoolean("US_EXAMINATION_STATES_SHOWN", userSettings.isExaminationStatesShown());
        editor.putString("US_CONTACT_EMAIL", userSettings.getContactEmail());
        editor.putInt("US_SOCIAL_PROMOTION_STATE", userSettings.getSocialPromotionState());

        editor.putBoolean("US_WORKOUT_INTRODUCED", userSettings.isWorkoutIntroduced());
        editor.putBoolean("US_SCREENING_INTRODUCED", userSettings.isScreeningIntroduced());

        // commit writes synchronously; its result is not checked.
        editor.commit();
    }
}
