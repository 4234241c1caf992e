/*
 * A linear layout manager that sizes its RecyclerView from the items themselves. onMeasure
 * measures every item through the recycler and adds up their sizes along the orientation. An
 * EXACTLY spec replaces the computed size, while AT_MOST and UNSPECIFIED specs leave it unchanged.
 */
package com.dalbenex.activity.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuringLinearLayoutManager extends LinearLayoutManager {
	/**
	 * Scratch array reused for each item: [0] is width and [1] is height, both including margins.
	 */
	private int[] childSizes = new int[2];
	
	public MeasuringLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		// The list's own auto-measure calls onMeasure before it knows the item count; this
		// class measures the items itself.
		setAutoMeasureEnabled(false);
	}
	
	/**
	 * Takes the item's view from the recycler and measures it against the parent spec minus this
	 * manager's padding, using the view's own layout width and height. It then recycles the view.
	 * On a null view, size keeps its previous values.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] size) {
		View view = recycler.getViewForPosition(i);
		
		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
			view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
					ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
			// Example: a view 120 px wide with 8 px margins on each side gives 136.
			size[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			size[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
			recycler.recycleView(view);
		}
	}
	
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);
		
		int width = 0;
		int height = 0;
		
		// Sizes add up along the orientation; the cross size comes from the first item
		for(int i = 0; i < getItemCount(); i++) {
			// Example: a vertical list of three items 40, 50 and 60 tall, the first 200 wide,
			// gives height 150 and width 200. With no items, both stay 0.
			measureChild(recycler, i, widthSpec, heightSpec, childSizes);
			
			if(getOrientation() == HORIZONTAL) {
				width += childSizes[0];
				height = i == 0 ? childSizes[1] : height;
			} else {
				height += childSizes[1];
				width = i == 0 ? childSizes[0] : width;
			}
		}
		
		// Only the EXACTLY case changes the value. The other labels are empty, so falling through
		// changes nothing.
		switch(widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
		}
		
		switch(heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
		}
		
		setMeasuredDimension(width, height);
	}
}
