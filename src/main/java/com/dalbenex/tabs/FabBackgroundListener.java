/*
 * Tints the home screen's floating menu background while the menu is open, reacting to each toggle
 * callback from the menu.
 */
package com.dalbenex.tabs;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.dalbenex.R;
import com.dalbenex.floatingbutton.FabMenuListener;

class FabBackgroundListener implements FabMenuListener {

    /**
     * Gives access to the activity's fabMenu view and to the base context used to resolve the tint
     * color.
     */
    private final HomeActivity activity;

    FabBackgroundListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onMenuToggle(boolean open) {
        // Transparent once the menu closes, so the tint goes away.
        activity.fabMenu.setBackgroundColor(open ? ContextCompat.getColor(activity.getBaseContext(), R.color.blue_fab_menu) : Color.TRANSPARENT);
    }
}
