/*
 * Hosts the history tab in an ObservableRecyclerView. onCreateView sets up a vertical list and a
 * padding header, and when the activity implements the scroll callbacks it wires scrolling to it
 * and may jump to a start row after layout. onResume builds a new HistoryAdapter each time, so the
 * list is reloaded whenever the tab comes back.
 */
package com.dalbenex.tabs.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.R;
import com.dalbenex.tabs.AbstractTabFragment;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

public class HistoryFragment extends AbstractTabFragment {

    ObservableRecyclerView recyclerView;
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_new, container, false);
        Activity activity = getActivity();
        this.recyclerView = (ObservableRecyclerView) view.findViewById(R.id.scroll);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Size is not fixed, since a reload can change the number of cards.
        this.recyclerView.setHasFixedSize(false);
        // Inflated with no parent; the adapter shows it as row 0.
        this.headerView = LayoutInflater.from(activity).inflate(R.layout.padding, null);
        if (activity instanceof ObservableScrollViewCallbacks) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("ARG_INITIAL_POSITION")) {
                int initialPosition = bundle.getInt("ARG_INITIAL_POSITION", 0);
                // The scroll waits for a global layout, when the rows exist to scroll to.
                ScrollUtils.addOnGlobalLayoutListener(this.recyclerView, new HistoryScrollTask(this, initialPosition));
            }
            this.recyclerView.setTouchInterceptionViewGroup((ViewGroup) activity.findViewById(R.id.root));
            this.recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) activity);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HistoryAdapter adapter = new HistoryAdapter(this.getActivity(), headerView);
        this.recyclerView.setAdapter(adapter);
    }

}
