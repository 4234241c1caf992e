/*
 * Holds the user's app-level flags and values as a plain mutable bean that UserSettingsDao fills
 * from and writes to shared preferences; the field initialisers are what a new instance reports
 * before any load.
 */
package com.dalbenex.apiservice;

public class UserSettings {

    /**
     * Starts true, so a fresh instance treats the app as never started.
     */
    private boolean firstStart = true;
    private boolean examinationStatesShown = false;
    /**
     * Empty rather than null by default; the loader also passes an empty default.
     */
    private String contactEmail = "";
    private boolean workoutIntroduced = false;
    private boolean screeningIntroduced = false;
    /**
     * Plain int state with no range check; it is stored and loaded as an int.
     */
    private int socialPromotionState = 0;

    public void setSocialPromotionState(int socialPromotionState) {
        this.socialPromotionState = socialPromotionState;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setFirstStart(boolean firstStart) {

        this.firstStart = firstStart;
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setExaminationStatesShown(boolean examinationStatesShown) {
        this.examinationStatesShown = examinationStatesShown;
    }

    public boolean isExaminationStatesShown() {
        return examinationStatesShown;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setWorkoutIntroduced(boolean workoutIntroduced) {
        this.workoutIntroduced = workoutIntroduced;
    }

    public void setScreeningIntroduced(boolean screeningIntroduced) {
        this.screeningIntroduced = screeningIntroduced;
    }

    public boolean isWorkoutIntroduced() {
        return workoutIntroduced;
    }

    public boolean isScreeningIntroduced() {
        return screeningIntroduced;
    }

    public int getSocialPromotionState() {
        return socialPromotionState;
    }
}
