/*
 * Handles the Yes button of TestBaseActivity's exit dialog. It reports a "cancelled" event for the
 * activity's app item, then dismisses and clears the dialog. Last, it runs the onExitCancelled
 * hook and finishes the activity.
 */
package com.dalbenex.test;

import android.view.View;

import com.dalbenex.apiservice.AnalyticsManager;

class ExitDialogYesListener implements View.OnClickListener {
    final TestBaseActivity activity;

    ExitDialogYesListener(TestBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().sendItemEvent(
                activity.getAppItem(), "cancelled");

        activity.dialog.dismiss();
        activity.dialog = null;
        activity.onExitCancelled();
        activity.finish();
    }
}
