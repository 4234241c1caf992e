/*
 * Rebuilds the adapter's cards, then tells the RecyclerView that the whole data set changed.
 */
package com.dalbenex.tabs.workout;

class WorkoutRefreshTask implements Runnable {
    final WorkoutRefreshListener owner;

    WorkoutRefreshTask(WorkoutRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.loadCards();
        owner.adapter.notifyDataSetChanged();
    }
}
