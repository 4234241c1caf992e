/*
 * Reacts to a card change by posting WorkoutRefreshTask 200 ms later on a Handler tied to the
 * calling thread's looper.
 */
package com.dalbenex.tabs.workout;

import android.os.Handler;

import com.dalbenex.component.CardListener;

class WorkoutRefreshListener implements CardListener {
    final WorkoutAdapter adapter;

    WorkoutRefreshListener(WorkoutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        new Handler().postDelayed(new WorkoutRefreshTask(this), 200);
    }
}
