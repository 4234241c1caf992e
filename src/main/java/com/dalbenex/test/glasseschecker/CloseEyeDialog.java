/*
 * Close-eye dialog that passes back presses on to the answers activity; the dialog's own handling
 * leaves it open because showCloseEyeDialog makes it non-cancelable.
 */
package com.dalbenex.test.glasseschecker;

import android.app.Dialog;
import android.content.Context;

class CloseEyeDialog extends Dialog {
    final AnswersActivityDuochrome activity;

    CloseEyeDialog(AnswersActivityDuochrome activityIn, Context context, int theme) {
        super(context, theme);
        activity = activityIn;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.onBackPressed();
    }
}
