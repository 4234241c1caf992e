/*
 * Closes the home activity's floating menu when run, reaching the activity through the click
 * listener that posted it.
 */
package com.dalbenex.tabs;

class FabMenuCloseRunnable implements Runnable {

    private final HomeMenuClickListener listener;

    FabMenuCloseRunnable(HomeMenuClickListener homeMenuClickListener) {
        this.listener = homeMenuClickListener;
    }

    @Override
    public void run() {
        listener.activity.fabMenu.close(false);
    }

}
