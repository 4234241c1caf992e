/*
 * Keeps one shape cell's image view, looked up once at creation so every bind reuses it.
 */
package com.dalbenex.activity.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalbenex.R;

class TypeObjectHolder extends RecyclerView.ViewHolder {
	ImageView shapeImage;

	public TypeObjectHolder(View view) {
		super(view);
		this.shapeImage = (ImageView) view.findViewById(R.id.typeObjectImage);
	}
}
