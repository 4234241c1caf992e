/*
 * Shows an item's result history: a header with the latest result and two lists side by side, one
 * of results and one of times, both drawn by HistoryAdapter from this fragment's package-private
 * fields. onCreateView loads the history once per instance, sets the row count, attaches the two
 * adapters and fills the latest-result text. bodyTypeface is assigned before the adapters are
 * attached because their getView reads it.
 */
package com.dalbenex.result;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.tabs.AbstractTabFragment;
import com.dalbenex.data.FontManager;

import java.util.List;

public class ResultHistoryFragment extends AbstractTabFragment {

	private TextView resultHistoryView;
	private TextView todayView;
	private TextView resultTodayView;

	private Typeface titleTypeface;

	/**
	 * Written by both this fragment and the adapters whenever a quiz result is split, so it holds
	 * only the most recent split.
	 */
	String[] resultParts;
	Typeface bodyTypeface;
	AppItem appItem;
	/**
	 * Static, so the latest-result text is shared by all instances and overwritten on each
	 * onCreateView.
	 */
	private static String resultText = "";
	private static Context context;
	/**
	 * Captured when the fragment object is created; the time column subtracts each entry's time
	 * from it.
	 */
	long startTime = System.currentTimeMillis();
	List<History> historyList = null;
	/**
	 * Row count for both adapters; it stays 3 unless the loaded list has more than one entry, e.g.
	 * a size of 0 or 1 keeps 3 and a size of 2 gives 2.
	 */
	int historyCount = 3;

	/**
	 * appItem goes into the fragment's arguments, so each instance keeps its own item. context goes
	 * into a static field, so every instance sees the one from the most recent call.
	 */
	public static ResultHistoryFragment newInstance(Context context, AppItem appItem) {
		ResultHistoryFragment fragment = new ResultHistoryFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("appItem", appItem);
		fragment.setArguments(arguments);
		ResultHistoryFragment.context = context;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView =
				inflater
						.inflate(
								R.layout.result_today_history_fragment_layout,
								container, false);

		titleTypeface = FontManager.getInstance().getTitleTypeface();
		bodyTypeface = FontManager.getInstance().getBodyTypeface();

		resultHistoryView = (TextView) rootView.findViewById(R.id.resultHistory);
		todayView = (TextView) rootView.findViewById(R.id.today);
		resultTodayView = (TextView) rootView.findViewById(R.id.resultToday);
		ListView listViewLeft = (ListView) rootView.findViewById(R.id.listLeft);
		ListView listViewRight = (ListView) rootView.findViewById(R.id.listRight);

		resultHistoryView.setTypeface(titleTypeface);
		appItem = (AppItem) getArguments().getSerializable("appItem");

		// The service is queried only while no list is held, so recreating the view on the same
		// instance reuses the earlier list.
		if(historyList == null) {
			historyList = HistoryService.getInstance().getHistoryForItem(appItem, 3);
		}
		if (historyList != null && historyList.size() > 1) {
			historyCount= historyList.size();
		}

		// mode 0 lists the results, mode 1 lists the elapsed times
		listViewRight.setAdapter(new HistoryAdapter(
				ResultHistoryFragment.this, context, 0));
		listViewLeft.setAdapter(new HistoryAdapter(
				ResultHistoryFragment.this, context, 1));


		History history = HistoryService.getInstance().getLatestHistory(appItem);
		// Without any history the string resource is shown; the quiz branch below then applies the
		// same second-token rule as the adapter.
		resultText = history == null ? getResources().getString(R.string.workout_not_passed) : history.getResult();
		if (appItem == AppItem.CATARACT_AWARENESS_QUIZ
				|| appItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ
				|| appItem == AppItem.GLAUCOMA_AWARENESS_QUIZ) {

			if (resultText.contains(" ")) {
				resultParts = resultText.split(" ");
				resultTodayView.setText(resultParts[1]);
			} else {
				resultTodayView.setText(resultText);
			}
		} else {
			if (resultText == null || TextUtils.isEmpty(resultText)) {
				resultTodayView.setText("0");
			} else {
				resultTodayView.setText(resultText);
			}
		}


		todayView.setTypeface(bodyTypeface);

		return rootView;
	}

}
