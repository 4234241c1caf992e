/*
 * Handles the No button of TestBaseActivity's exit dialog by dismissing the dialog and clearing
 * the shared field, so the test carries on.
 */
package com.dalbenex.test;

import android.view.View;

class ExitDialogNoListener implements View.OnClickListener {
    final TestBaseActivity activity;

    ExitDialogNoListener(TestBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
