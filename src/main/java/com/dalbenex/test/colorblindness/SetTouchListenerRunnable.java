/*
 * Timer task that, four seconds into the plate screen, replaces its touch listener with one that
 * ignores left swipes.
 */
package com.dalbenex.test.colorblindness;

/* package */class SetTouchListenerRunnable implements Runnable {
    final TestActivityBlindness testActivity;

    /* package */SetTouchListenerRunnable(TestActivityBlindness testActivity) {
        this.testActivity = testActivity;
    }

    @Override
    public void run() {
        testActivity.testLayout.setOnTouchListener(new EmptyTouchCallback(this));
    }
}
