/*
 * Static helper that shows a message as a long toast, using the context passed in.
 */
package com.dalbenex.data;

import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

    /**
     * A toast, so it stays visible after the calling screen finishes.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
