/*
 * Callback for a posted timer: when run, it asks the held TestActivity to move on to the answers
 * screen.
 */
package com.dalbenex.test.visualacuity;

class DelayedAdvanceRunnable implements Runnable {
    final TestActivity activity;

    @Override
    public void run() {
        activity.finishToAnswers();
    }

    DelayedAdvanceRunnable(TestActivity activity) {
        this.activity = activity;
    }
}
