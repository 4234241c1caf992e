/*
 * Starts a tile drag on touch. It always records the touched cell in activity.dragPosition. Unless
 * answers are already checked or the cell is invalid or disabled, it starts a system drag with the
 * tile view as the shadow and vibrates for 50 ms. It returns false in every case.
 */
package com.dalbenex.test.huetest;

import android.content.ClipData;
import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class GridTouchListener implements View.OnTouchListener {

	final HueTestActivity activity;

	GridTouchListener(HueTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		int pos = activity.grid.pointToPosition((int) x, (int) y);

		activity.dragPosition = pos;

		if (activity.answerChecked || pos == AdapterView.INVALID_POSITION
				|| !activity.adapter.isEnabled(pos)) {
			return false;
		} else {
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
					activity.grid.getChildAt(pos));
			System.out.println("dragposition = " + pos);
			// The child gets the grid's drag listener so events delivered to it are handled the
			// same way.
			activity.grid.getChildAt(pos).setOnDragListener(activity.dragListener);
			activity.grid.getChildAt(pos).startDrag(data, shadowBuilder, null, 0);

			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
			return false;
		}
	}
}
