/*
 * Scrolls the fragment's list to a stored row; it is run from a global layout listener, once the
 * list has been laid out.
 */
package com.dalbenex.tabs.workout;

class WorkoutScrollTask implements Runnable {
    final WorkoutFragment fragment;
    final int position;

    WorkoutScrollTask(WorkoutFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollVerticallyToPosition(this.position);
    }
}
