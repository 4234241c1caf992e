/*
 * Reaches the menu through the listener's activity field, so both must be set when it runs; the
 * rows disappear at once, without fading.
 */
package com.dalbenex.tabs;

/**
 * Closes the home FAB menu, passing false to close, when run.
 */
class NavigationFabMenuCloseRunnable implements Runnable {

    private final NavigationItemListener listener;

    NavigationFabMenuCloseRunnable(NavigationItemListener navigationItemListener) {
        this.listener = navigationItemListener;
    }

    @Override
    public void run() {
        listener.activity.fabMenu.close(false);
    }

}
