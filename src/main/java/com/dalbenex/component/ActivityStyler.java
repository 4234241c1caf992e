/*
 * Called from each screen's onCreate, as FeedbackActivity does before setContentView; apply only
 * requests portrait orientation through setRequestedOrientation.
 */
package com.dalbenex.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * The look shared by every screen. It leaves the window's decor alone, so screens may still request
 * window features after it.
 */
public class ActivityStyler {

    /**
     * The layouts are drawn for portrait only.
     */
    public static void apply(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
