/*
 * One grid cell: fill color, chroma point, rank in the correct sequence (-1 for blanks) and a mark
 * drawable id (-1 when unmarked).
 */
package com.dalbenex.test.huetest;

public class ColorTile {
	final ColorTileAdapter adapter;
	int color;
	int answerIndex;
	ChromaPoint chroma;
	int markResId;

	public ColorTile(ColorTileAdapter adapter, int color, ChromaPoint chroma, int answerIndex, int markResId) {
		this.adapter = adapter;
		this.color = color;
		this.answerIndex = answerIndex;
		this.chroma = chroma;
		this.markResId = markResId;
	}
}
