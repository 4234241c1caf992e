// Stand-in for TwoWayGridView's com.jess.ui.TwoWayAdapterView, built on GridView.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Unlike the library's abstract ViewGroup, this stub is a concrete GridView.
 */
public class TwoWayAdapterView extends GridView {

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(this, view, position, id));
    }

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView parent, View view, int position, long id);
    }
}
