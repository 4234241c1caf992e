/*
 * Supplies the 28 grid cells of the hue test and defines the snake path through them. Twelve cells
 * are fixed blanks, and the list order is the display order, so shuffling and dragging are only
 * swaps inside tiles. nextCell and previousCell step along the path 4, 5, 6, 7, 11, 15, 14, 13,
 * 12, 16, 20, 21, 22, 23, 27, which follows start cell 0. isEnabled keeps the blanks and cell 0
 * from being picked up or dropped on.
 */
package com.dalbenex.test.huetest;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbenex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

@TargetApi(11)
@SuppressLint("NewApi")
public class ColorTileAdapter extends BaseAdapter {
	/**
	 * List order is display order. answerIndex 0-15 is the correct sequence along the path (the
	 * 12-15 row runs from 15 down to 12), and blank fillers carry -1.
	 */
	ArrayList<ColorTile> tiles = new ArrayList<ColorTile>(Arrays.asList(

	// 0
	new ColorTile(this, Color.rgb(137, 125, 184), new ChromaPoint(-21.54,
			-38.39), 0, -1),
	/* 1, 2 ,3 */new ColorTile(this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(
			this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(this, -1,
			new ChromaPoint(0, 0), -1, -1),
			//4  
			new ColorTile(this, Color.rgb(143, 111, 164), new ChromaPoint(
					-23.26, -25.56), 1, -1),
							//5
			new ColorTile(this, Color.rgb(146, 112, 153), new ChromaPoint(
					-22.41, -15.53), 2, -1),
							//6
			new ColorTile(this, Color.rgb(156, 109, 137), new ChromaPoint(
					-23.11, -7.45), 3, -1),
									//7
			new ColorTile(this, Color.rgb(159, 109, 124), new ChromaPoint(
					-22.45, 1.10), 4, -1),
			/* 8, 9, 10 */new ColorTile(this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(
			this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(this, -1,
			new ChromaPoint(0, 0), -1, -1),
									//11
			new ColorTile(this, Color.rgb(158, 110, 111), new ChromaPoint(
					-21.76, 7.35), 5, -1),
											//12
			new ColorTile(this, Color.rgb(88, 132, 115), new ChromaPoint(23.87,
					26.35), 9, -1),
													//13
			new ColorTile(this, Color.rgb(108, 129, 100),
					new ChromaPoint(14.84, 31.13), 8, -1),
															//14
			new ColorTile(this, Color.rgb(131, 123, 93), new ChromaPoint(-2.72,
					28.13), 7, -1),
																	//15
			new ColorTile(this, Color.rgb(144, 118, 96), new ChromaPoint(
					-14.08, 18.74), 6, -1),
																			//16
			new ColorTile(this, Color.rgb(63, 135, 130), new ChromaPoint(31.82,
					14.76), 10, -1),
			/* 17, 18, 19 */new ColorTile(this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(
			this, -1, new ChromaPoint(0, 0), -1, -1), new ColorTile(this, -1,
			new ChromaPoint(0, 0), -1, -1),
																					//20
			new ColorTile(this, Color.rgb(59, 134, 144), new ChromaPoint(31.42,
					6.99), 11, -1),
																					//21
			new ColorTile(this, Color.rgb(57, 133, 156), new ChromaPoint(29.79,
					0.10), 12, -1),
																							//22
			new ColorTile(this, Color.rgb(59, 132, 167), new ChromaPoint(26.64,
					-9.38), 13, -1),
																							//23
			new ColorTile(this, Color.rgb(53, 131, 180), new ChromaPoint(22.92, -18.65), 14, -1),
			/* 24, 25, 26 */new ColorTile(this, -1, new ChromaPoint(0, 0), -1,-1), 
			new ColorTile(this, -1, new ChromaPoint(0, 0), -1, -1), 
			new ColorTile(this, -1, new ChromaPoint(0, 0), -1, -1),
																									//27
			new ColorTile(this, Color.rgb(55, 129, 193), new ChromaPoint(11.20,-24.61), 15, -1)));


	/**
	 * Used to inflate tile views and read display metrics in getView.
	 */
	private Context context;

	/**
	 * Returns the cell after position on the path. Positions not listed, including 0, 27 and the
	 * blanks, come back unchanged. In the 12-15 row the path runs from 15 down to 12, and
	 * toTheRight picks the cell to the right instead. For example, nextCell(13, true) is 14 while
	 * nextCell(13, false) is 12.
	 */
	public int nextCell(int position, boolean toTheRight) {
		// 4, 5, 6, 20, 21, 22 -> x + 1
		// 7, 11, 16, 23 -> x + 4
		// 13, 14 -> x + 1 (right), x - 1 otherwise
		// 12 -> 13 (right), 16 otherwise
		// 15 -> 14

		if (position == 4 || position == 5 || position == 6 || position == 20
				|| position == 21 || position == 22) {
			position += 1;
		} else if (position == 7 || position == 11 || position == 16
				|| position == 23) {
			position += 4;
		} else if (position == 13 || position == 14) {
			if (toTheRight) {
				position += 1;
			} else {
				position -= 1;
			}
		} else if (position == 12) {
			if (toTheRight) {
				position = 13;
			} else {
				position = 16;
			}
		} else if (position == 15) {
			position = 14;
		}
		return position;
	}

	public ColorTileAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Makes 11 random swaps between a cell n drawn from 4-26 and a cell m drawn from 4-14. Either
	 * one is redrawn from 4-14 while it lands on a blank, so blanks never move. Cells 0 and 27 lie
	 * outside both ranges and keep their tiles. When n equals m the swap changes nothing.
	 */
	public void shuffleTiles(ArrayList<ColorTile> tiles) {
		Random rand = new Random();
		// not shuffled tiles : 1, 2, 3, 8, 9, 10, 17, 18, 19, 24, 25, 26
		for (int i = 0; i <= 10; i++) {

			int n = rand.nextInt(23) + 4;
			int m = rand.nextInt(11) + 4;

			while (n >= 8 && n <= 10 || n >= 17 && n <= 19 || n >= 24 && n <= 26) {
				n = rand.nextInt(11) + 4;
			}
			while (m >= 8 && m <= 10 || m >= 17 && m <= 19 || m >= 24 && m <= 26) {
				m = rand.nextInt(11) + 4;
			}

			Collections.swap(tiles, n, m);
		}
	}

	/**
	 * Mirror of nextCell: returns the cell before position on the path, unchanged for 0, 4 and
	 * cells off the path. In the 12-15 row, toTheRight steps left toward 12. Otherwise the step
	 * follows the path back, e.g. previousCell(15, false) is 11 and previousCell(13, false) is 14.
	 */
	public int previousCell(int position, boolean toTheRight) {
		// 5, 6, 7, 21, 22, 23 -> x - 1
		// 11, 16, 20, 27 -> x - 4
		// 13, 14 -> x - 1 (right), x + 1 otherwise
		// 15 -> 14 (right), 11 otherwise
		// 12 -> 13

		if (position == 5 || position == 6 || position == 7 || position == 21
				|| position == 22 || position == 23) {
			position -= 1;
		} else if (position == 11 || position == 16 || position == 20
				|| position == 27) {
			position -= 4;
		} else if (position == 13 || position == 14) {
			if (toTheRight) {
				position -= 1;
			} else {
				position += 1;
			}
		} else if (position == 15) {
			if (toTheRight) {
				position = 14;
			} else {
				position = 11;
			}
		} else if (position == 12) {
			position = 13;
		}
		return position;
	}

	/**
	 * False makes the grid ask isEnabled for each cell.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int i) {
		// True for every position except 0-3, 8-10, 17-19 and 24-26, which are the blanks plus the
		// fixed start cell 0.
		if (i > 3 || i < 0) {
			if (i < 8 || i > 10) {
				if (i < 17 || i > 19) {
					if (i < 24 || i > 26) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return tiles.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers read adapter.tiles directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// inflate a color tile for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is built only when convertView is null. Tile 0 gets the start arrow, other cells
		// show any mark as the image background, and the cell is filled with the tile color (-1 on
		// blanks is opaque white) at a square side of a seventh of the screen width. A recycled
		// view is returned as it is, so new order and marks appear only once the grid gets the
		// adapter again.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// if it's not recycled, initialize some attributes
			View view = new View(context);
			view = inflater.inflate(R.layout.colortile, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.colorTile);
			if (position == 0) {
				imageView.setImageResource(R.drawable.startarrow);
			}
			if (tiles.get(position).markResId != -1 && position != 0) {
				imageView.setBackgroundResource(tiles.get(position).markResId);
			}
			view.setBackgroundColor(tiles.get(position).color);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width / 7, width / 7);
			view.setLayoutParams(new AbsListView.LayoutParams(layout));
			convertView = view;
		}
		return convertView;
	}
}
