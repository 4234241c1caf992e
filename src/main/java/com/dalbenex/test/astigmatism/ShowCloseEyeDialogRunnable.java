/*
 * Posted by proceedToNext 100 ms after an answer, to show the close-eye dialog once per run;
 * errors are only printed.
 */
package com.dalbenex.test.astigmatism;

class ShowCloseEyeDialogRunnable implements Runnable {

    final AnswersActivityAstigmatism activity;

    ShowCloseEyeDialogRunnable(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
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
