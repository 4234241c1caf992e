/*
 * Moves a tile when a drag started by GridTouchListener is dropped. The tile is walked cell by
 * cell along the snake path to the drop cell, so each tile in between shifts one step back. It
 * reads activity.dragPosition from the touch, records dropPosition, and rebuilds the grid when the
 * drag ends.
 */
package com.dalbenex.test.huetest;

import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;

import com.nineoldandroids.view.ViewHelper;

import java.util.Collections;

class GridDragListener implements View.OnDragListener {

	final HueTestActivity activity;

	GridDragListener(HueTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		int i;

		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			try {
				// Dims the dragged tile; any exception here is ignored and the drag continues.
				ViewHelper.setAlpha(activity.grid.getChildAt(activity.dragPosition), (float) 0.3);
			} catch (Exception e) {

			}
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			try {
				ViewHelper.setAlpha(activity.grid.getChildAt(activity.dragPosition), (float) 0.3);
			} catch (Exception e) {

			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// notify adapter and set grid again to permanently save the
			// configuration
			activity.adapter.notifyDataSetChanged();
			// Setting the adapter again makes the grid rebuild its cells, showing the new order at
			// full opacity.
			activity.grid.setAdapter(activity.adapter);
			break;
		case DragEvent.ACTION_DROP:

			float x = event.getX();
			float y = event.getY();

			int pos = activity.grid.pointToPosition((int) x, (int) y);
			activity.dropPosition = pos;

			// Drops on a point outside any cell, on a blank or on cell 0 leave the tiles as they
			// are.
			if (activity.dropPosition == AdapterView.INVALID_POSITION
					|| !activity.adapter.isEnabled(pos)) {
				break;
			}

			// Forward drop: swap along nextCell until the drop cell is reached, stepping rightward
			// when the drag starts in 12-14 and ends by 15. Example: for drag 4, drop 6, the loop
			// does swap(4,5) then swap(5,6), so the tile from 4 ends at 6 and the former 5 and 6
			// tiles sit at 4 and 5.
			if (activity.dragPosition < activity.dropPosition) {
				for (i = activity.dragPosition; i != activity.dropPosition;) {
					if ((activity.dragPosition == 12
							|| activity.dragPosition == 13
							|| activity.dragPosition == 14)
							&& activity.dropPosition <= 15) {
						Collections.swap(activity.adapter.tiles, i,
								activity.adapter.nextCell(i, true));
						i = activity.adapter.nextCell(i, true);
					} else {
						Collections.swap(activity.adapter.tiles, i,
								activity.adapter.nextCell(i, false));
						i = activity.adapter.nextCell(i, false);
					}
				}
			} else {
				// Backward drop mirrors this with previousCell, stepping leftward within the 12-15
				// row. Drag 16 to 5 walks 16, 12, 13, 14, 15, 11, 7, 6, 5.
				for (i = activity.dragPosition; i != activity.dropPosition;) {
					if ((activity.dragPosition == 15 || activity.dragPosition == 14 || activity.dragPosition == 13)
							&& activity.dropPosition >= 12) {
						Collections.swap(activity.adapter.tiles, i,
								activity.adapter.previousCell(i, true));
						i = activity.adapter.previousCell(i, true);
					} else {
						Collections.swap(activity.adapter.tiles, i,
								activity.adapter.previousCell(i, false));
						i = activity.adapter.previousCell(i, false);
					}
				}
			}
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			break;
		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps this listener
		// receiving the rest of the drag.
		return true;
	}

}
