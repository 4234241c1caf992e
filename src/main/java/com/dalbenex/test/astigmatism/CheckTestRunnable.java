/*
 * Posted by the five-second timer of the chart screen to open the answers screen unless it is
 * already open.
 */
package com.dalbenex.test.astigmatism;

class CheckTestRunnable implements Runnable {

    final TestActivityAstigmatism activity;

    CheckTestRunnable(TestActivityAstigmatism testActivityAstigmatism) {
        activity = testActivityAstigmatism;
    }

    @Override
    public void run() {
        activity.goToAnswersIfDone();
    }

}
