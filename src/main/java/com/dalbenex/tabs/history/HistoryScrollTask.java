/*
 * Scrolls the fragment's list to a stored row; it is run from a global layout listener, once the
 * list has been laid out.
 */
package com.dalbenex.tabs.history;

class HistoryScrollTask implements Runnable {
    final HistoryFragment fragment;
    final int position;

    HistoryScrollTask(HistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollVerticallyToPosition(this.position);
    }
}
