/*
 * Rebuilds the adapter's cards, then tells the RecyclerView that the whole data set changed.
 */
package com.dalbenex.tabs.history;

class HistoryRefreshTask implements Runnable {
    final HistoryRefreshListener owner;

    HistoryRefreshTask(HistoryRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.loadCards();
        owner.adapter.notifyDataSetChanged();
    }
}
