/*
 * RecyclerView adapter for the object-type dialog, offering five shapes. Each cell shows a shape's
 * outline SVG normally and its filled SVG while pressed. A tap starts the test with that shape
 * through TypeItemClickListener. The activity, dialog and item fields are package-visible so that
 * listener can use them.
 */
package com.dalbenex.activity.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class TypeObjectAdapter extends RecyclerView.Adapter {
	/**
	 * STROKE_SHAPES and SHAPES pair by index. They must keep the same length and order, because
	 * getItemCount counts outlines while a click passes shapes[pos].
	 */
	private static final int[] STROKE_SHAPES = { R.raw.shape1_stroke, R.raw.shape10_stroke, R.raw.shape11_stroke,
		R.raw.shape12_stroke, R.raw.shape13_stroke };
	private static final int[] SHAPES = { R.raw.shape1, R.raw.shape10, R.raw.shape11, R.raw.shape12, R.raw.shape13 };

	private LayoutInflater inflater;
	final int[] shapes;
	private final int[] strokeShapes;
	private int iconSize;
	Activity activity;
	Dialog dialog;
	AppItem item;

	public TypeObjectAdapter(Activity activity, Dialog dialog, AppItem item) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
		// The icon size in pixels, used for both sides of every recorded picture.
		this.iconSize = activity.getResources().getDimensionPixelSize(R.dimen.type_dialog_icon_size);
		this.strokeShapes = STROKE_SHAPES;
		this.shapes = SHAPES;
	}

	/**
	 * Redraws the SVG's picture scaled into an iconSize square, so every icon has the same size
	 * whatever the SVG's own dimensions.
	 */
	private PictureDrawable toDrawable(SVG svg) {
		final Picture svgPicture = svg.getPicture();
		Picture picture = new Picture();

		Canvas c = picture.beginRecording(iconSize, iconSize);
		c.drawPicture(svgPicture, new Rect(0, 0, iconSize, iconSize));
		picture.endRecording();

		return new PictureDrawable(picture);
	}

	@Override
	public int getItemCount() {
		return strokeShapes.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createHolder(viewGroup, type);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		bindShape((TypeObjectHolder) holder, pos);
	}

	public void bindShape(TypeObjectHolder holder, int pos) {
		// Both SVGs are parsed from raw resources on every bind; nothing is cached.
		PictureDrawable strokeDrawable = toDrawable(SVGParser.getSVGFromResource(activity.getResources(), strokeShapes[pos]));
		PictureDrawable drawable = toDrawable(SVGParser.getSVGFromResource(activity.getResources(), shapes[pos]));

		holder.shapeImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		StateListDrawable sld = new StateListDrawable();
		// The pressed entry comes first because StateListDrawable uses the first match, and the
		// empty state set matches any state.
		sld.addState(new int[]{ android.R.attr.state_pressed }, drawable);
		sld.addState(new int[]{}, strokeDrawable);

		holder.shapeImage.setImageDrawable(sld);
		// A new listener on each bind captures the position being bound.
		holder.shapeImage.setOnClickListener(new TypeItemClickListener(this, pos));
	}

	/**
	 * The view type is ignored, so every cell inflates type_object_item.
	 */
	public TypeObjectHolder createHolder(ViewGroup viewGroup, int type) {
		return new TypeObjectHolder(inflater.inflate(R.layout.type_object_item, viewGroup, false));
	}
}
