package com.dalbenex.tabs;

/**
 * Closes the home FAB menu, passing false to close, when run.
 */
class DrawerCloseRunnable implements Runnable {

    private final NavigationItemListener listener;

    DrawerCloseRunnable(NavigationItemListener navigationItemListener) {
        this.listener = navigationItemListener;
    }

    @Override
    public void run() {
        listener.activity.fabMenu.close(false);
    }

}
