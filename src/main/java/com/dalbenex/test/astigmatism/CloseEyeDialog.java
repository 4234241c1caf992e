/*
 * Close-eye dialog of the answers screen. A back press runs the dialog's own handling and then the
 * answers activity's onBackPressed.
 */
package com.dalbenex.test.astigmatism;

import android.app.Dialog;
import android.content.Context;

class CloseEyeDialog extends Dialog {

    final AnswersActivityAstigmatism activity;

    CloseEyeDialog(AnswersActivityAstigmatism answersActivityAstigmatism, Context context, int themeID) {
        super(context, themeID);
        activity = answersActivityAstigmatism;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.onBackPressed();
    }

}
