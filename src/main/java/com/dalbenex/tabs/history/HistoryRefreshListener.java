/*
 * Reacts to a card change by posting HistoryRefreshTask 200 ms later on a Handler tied to the
 * calling thread's looper.
 */
package com.dalbenex.tabs.history;

import android.os.Handler;

import com.dalbenex.component.CardListener;

class HistoryRefreshListener implements CardListener {
    final HistoryAdapter adapter;

    HistoryRefreshListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        new Handler().postDelayed(new HistoryRefreshTask(this), 200);
    }
}
