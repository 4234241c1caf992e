/*
 * Dismiss listener for the close-eye dialog; its onDismiss body is empty, so dismissing runs no
 * further code.
 */
package com.dalbenex.test.glasseschecker;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AnswersActivityDuochrome activity;

    DialogDismissListener(AnswersActivityDuochrome activityIn) {
        activity = activityIn;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
