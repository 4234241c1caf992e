/*
 * When the type dialog is dismissed, re-enables its next button, unless the owning activity is
 * already finishing.
 */
package com.dalbenex.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ObjectTypeDialog typeDialog;

    DialogDismissListener(ObjectTypeDialog typeDialog) {
        this.typeDialog = typeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!typeDialog.activity.isFinishing()) {
            typeDialog.nextButton.setEnabled(true);
        }
    }
}
