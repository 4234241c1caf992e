/*
 * Keeps one static reference to a ProgressDialog, so a later call, from any screen, can dismiss
 * it.
 */
package com.dalbenex.data;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app.
 */
public class LoadingDialogHelper {
    private static ProgressDialog dialog = null;

    /**
     * State 0 shows a progress dialog with the message; 1 dismisses the one showing, if any.
     */
    public static void show(Context context, int state, String message) {
        if (state == 0) {
            // Each state 0 call replaces the stored reference, so state 1 dismisses only the
            // latest dialog.
            dialog = ProgressDialog.show(context, null, message);
        } else if (state == 1 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
