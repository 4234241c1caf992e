/*
 * Dialog held by AnswersActivity whose single Back press both closes the dialog and backs out of
 * the activity.
 */
package com.dalbenex.test.visualacuity;

import android.app.Dialog;
import android.content.Context;

/**
 * Back first closes this dialog through Dialog's own handling, then passes Back on to the answers
 * activity.
 */
class CloseEyeDialog extends Dialog {
    final AnswersActivity activity;

    @Override
    public void onBackPressed() {
        // super runs first, so the dialog is cancelled, if it is cancelable, before the activity
        // handles Back.
        super.onBackPressed();
        activity.onBackPressed();
    }

    CloseEyeDialog(AnswersActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }
}
