/*
 * Caches a history row's text and image views, kept as the row's tag.
 */
package com.dalbenex.result;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
	final HistoryAdapter adapter;
	TextView textView;
	ImageView imageView;

	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
