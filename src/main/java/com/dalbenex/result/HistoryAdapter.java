/*
 * Feeds rows to a ListView from the owning ResultHistoryFragment, reading that fragment's
 * historyList, historyCount, typeface and startTime directly instead of holding data of its own.
 * Mode 0 shows each entry's result text, and any other mode shows a time derived from the
 * fragment's startTime. In both modes the first row is blanked when the list holds more than one
 * entry.
 */
package com.dalbenex.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.data.FontManager;

class HistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context = null;
	final ResultHistoryFragment fragment;
	private int mode = -1;

	public HistoryAdapter(ResultHistoryFragment fragment, Context context, int mode) {
		this.fragment = fragment;
		this.context = context;
		inflater =
				(LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
	}

	/**
	 * position must be a valid index into historyList, and the row count comes from historyCount,
	 * not the list size.
	 */
	public History getHistory(int position) {
		return fragment.historyList.get(position);
	}

	@Override
	public int getCount() {
		return fragment.historyCount;
	}

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		HistoryViewHolder viewHolder = null;
		// Views are inflated and looked up only when the list offers no recycled row; the holder
		// kept in the tag saves repeated findViewById calls, and the typeface is set once per
		// inflated row.
		if (v == null) {

			v = inflater.inflate(R.layout.list_result_layout_item, null);
			viewHolder = new HistoryViewHolder(this);
			viewHolder.textView = (TextView) v.findViewById(R.id.listTextVIew);
			viewHolder.imageView = (ImageView) v.findViewById(R.id.listImageVIew);
			viewHolder.textView.setTypeface(fragment.bodyTypeface);
			v.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) v.getTag();
		}

		// mode 0 shows the results, any other mode the elapsed time
		if (mode == 0) {

			// With a single entry only the image's background is set, and text and visibility stay
			// as the row already had them.
			if (fragment.historyList.size() == 1) {
				viewHolder.imageView.setBackgroundResource(R.drawable.result_line2);
			} else {

				if (position != 0) {
					viewHolder.imageView.setVisibility(View.GONE);
					viewHolder.textView.setVisibility(View.VISIBLE);

					if (fragment.appItem == AppItem.CATARACT_AWARENESS_QUIZ
							|| fragment.appItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ
							|| fragment.appItem == AppItem.GLAUCOMA_AWARENESS_QUIZ) {
						// For these quiz items a result containing a space shows its second token,
						// e.g. "12 45" shows "45"; the split is stored in the fragment's shared
						// resultParts.
						if (fragment.historyList.get(position).getResult().contains(" ")) {
							fragment.resultParts = fragment.historyList.get(position).getResult().split(" ");
							viewHolder.textView.setText(fragment.resultParts[1]);
						} else {
							viewHolder.textView.setText(fragment.historyList.get(position).getResult());
						}
					} else {
						viewHolder.textView.setText(fragment.historyList.get(position).getResult());
					}
				} else {
					viewHolder.imageView.setVisibility(View.GONE);
					viewHolder.textView.setVisibility(View.GONE);
				}
			}
		} else {
			if (fragment.historyList.size() == 1) {
				viewHolder.imageView.setBackgroundResource(R.drawable.line_result);
			} else {
				if (position != 0) {
					viewHolder.imageView.setVisibility(View.GONE);
					viewHolder.textView.setVisibility(View.VISIBLE);

					// getTime() is scaled by 1000 to milliseconds to match startTime, e.g.
					// getTime() 60 gives startTime minus 60000 before formatting.
					viewHolder.textView.setText(FontManager
							.formatTime(fragment.startTime
									- (fragment.historyList.get(position).getTime() * 1000L)));
				} else {
					viewHolder.imageView.setVisibility(View.GONE);
					viewHolder.textView.setVisibility(View.GONE);
				}
			}
		}
		return v;
	}


}
