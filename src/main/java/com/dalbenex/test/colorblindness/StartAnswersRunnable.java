/*
 * Timer task that opens the answer screen when the plate screen's display time ends.
 */
package com.dalbenex.test.colorblindness;

/* package */class StartAnswersRunnable implements Runnable {
    final TestActivityBlindness testActivity;

    /* package */StartAnswersRunnable(TestActivityBlindness testActivity) {
        this.testActivity = testActivity;
    }

    @Override
    public void run() {
        testActivity.openAnswers();
    }
}
