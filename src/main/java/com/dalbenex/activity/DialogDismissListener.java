package com.dalbenex.activity;

import android.content.DialogInterface;

/**
 * Re-enables the next button when the type dialog closes.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ObjectTypeDialog holder;

    DialogDismissListener(ObjectTypeDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Skipped while the host is finishing, so a dismiss during teardown does not touch its
        // views.
        if (!holder.activity.isFinishing()) {
            holder.nextButton.setEnabled(true);
        }
    }
}
