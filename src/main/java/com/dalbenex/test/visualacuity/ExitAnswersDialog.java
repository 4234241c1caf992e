package com.dalbenex.test.visualacuity;

import android.app.Dialog;
import android.content.Context;

/**
 * Back first closes this dialog through Dialog's own handling, then passes Back on to the answers
 * activity.
 */
class ExitAnswersDialog extends Dialog {
    final AnswersActivity activity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.onBackPressed();
    }

    ExitAnswersDialog(AnswersActivity activity, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }
}
