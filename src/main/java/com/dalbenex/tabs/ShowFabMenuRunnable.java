/*
 * Shows the home activity's floating menu, passing true to showMenu, when run.
 */
package com.dalbenex.tabs;

class ShowFabMenuRunnable implements Runnable {

    final HomeActivity activity;

    ShowFabMenuRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        activity.fabMenu.showMenu(true);
    }

}
