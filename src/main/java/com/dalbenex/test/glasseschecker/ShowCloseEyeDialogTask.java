package com.dalbenex.test.glasseschecker;

/**
 * Scheduled when a duochrome answer at index 3 or 4 arrives while firstRound is true. The dialog
 * takes the place of returning to the colour screen.
 */
class ShowCloseEyeDialogTask implements Runnable {
    final AnswersActivityDuochrome activity;

    ShowCloseEyeDialogTask(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void run() {
        try {
            activity.showCloseEyeDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
