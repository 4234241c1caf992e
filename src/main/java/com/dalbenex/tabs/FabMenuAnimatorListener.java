/*
 * Swaps the floating menu's icon at the start of each animation this listener is attached to,
 * choosing the icon from the menu's opened state.
 */
package com.dalbenex.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalbenex.R;
import com.dalbenex.floatingbutton.FloatingActionMenu;

class FabMenuAnimatorListener extends AnimatorListenerAdapter {

    final FloatingActionMenu menu;
    final HomeActivity activity;

    FabMenuAnimatorListener(HomeActivity homeActivity, FloatingActionMenu menu) {
        this.activity = homeActivity;
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reads isOpened() as the animation begins: an opened menu shows the close icon, otherwise
        // the plus icon.
        menu.getMenuIconView().setImageResource(menu.isOpened() ? R.drawable.ic_close : R.drawable.ic_plus);
    }

}
