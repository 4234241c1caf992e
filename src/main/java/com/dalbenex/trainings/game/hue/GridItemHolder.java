/*
 * Caches a recycled grid cell's tile image and layout, so the adapter can skip view lookups.
 */
package com.dalbenex.trainings.game.hue;

import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

class GridItemHolder
{
	RoundedImageView tileImage;
	RelativeLayout tileLayout;
}
