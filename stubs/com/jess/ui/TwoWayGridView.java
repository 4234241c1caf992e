// Stand-in for the TwoWayGridView library's com.jess.ui.TwoWayGridView: a vertical grid on GridView.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;

public class TwoWayGridView extends TwoWayAdapterView {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A vertical grid takes its rows from the item count and the item views' heights.
    public void setNumRows(int numRows) {
    }

    /**
     * Ignored here; the real grid sets its row height from this value.
     */
    public void setRowHeight(int rowHeight) {
    }
}
