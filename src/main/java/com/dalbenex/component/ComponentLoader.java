/*
 * Changes brightness for the given activity's window only: it reads the window's layout params,
 * sets screenBrightness and writes them back with setAttributes.
 */
package com.dalbenex.component;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets a screen's brightness.
 */
public class ComponentLoader {

    /**
     * level runs from 0 to 255; a negative level hands the screen back to the system setting.
     */
    public void setBrightness(Activity activity, int level) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Level 128 gives 128 / 255f, about 0.50; level 0 gives 0f.
        params.screenBrightness = level < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : level / 255f;
        activity.getWindow().setAttributes(params);
    }
}
