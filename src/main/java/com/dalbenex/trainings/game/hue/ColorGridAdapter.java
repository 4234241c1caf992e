/*
 * Supplies the square tile grid for the hue game. It holds gridSize × gridSize cells, each painted
 * baseColor except the one at oddIndex, which gets oddColor. Its state is fixed once built, so
 * callers replace the whole adapter whenever the colours or the odd position change. Views are
 * recycled through a GridItemHolder kept in each view's tag.
 */
package com.dalbenex.trainings.game.hue;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dalbenex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ColorGridAdapter extends BaseAdapter {

	
	private HueTrainingActivity activity = null;	
	private int[] colors;
	
	private int cellCount = 0;
	
	private int baseColor = 0;
	private int oddColor = 0;
	
	private int gridSize = 0;
	
	LayoutInflater inflater;
	private int oddIndex;
	
	/**
	 * cellCount is gridSize squared, so 3 gives 9 cells. oddIndex is expected in 0..cellCount-1;
	 * any other value leaves every tile in baseColor.
	 */
	public ColorGridAdapter(HueTrainingActivity activity, int gridSize, int[] colors, int oddColor, int baseColor, int oddIndex) {
		
		this.activity = activity;
		this.cellCount = gridSize * gridSize;
		this.gridSize = gridSize;
		this.oddIndex = oddIndex;
		this.colors = colors;
		this.baseColor = baseColor;
		this.oddColor = oddColor;
		this.inflater = LayoutInflater.from(activity);
		
	}
	
	@Override
	public int getCount() {
		
		return cellCount;
	
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers work with positions only.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		// The holder is stored in the view's tag on first inflation, so recycled views skip the
		// findViewById lookups.
		GridItemHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.hue_training_grid_item, null);
			holder = new GridItemHolder();
			holder.tileImage = (RoundedImageView) convertView.findViewById(R.id.tvText);
			holder.tileLayout = (RelativeLayout) convertView.findViewById(R.id.lay);
			
			convertView.setTag(holder);
		}
		else
		{
			convertView.forceLayout();
			holder = (GridItemHolder) convertView.getTag();
		}
		
		// Exactly one of the two checks matches, so a recycled tile that was odd before is
		// repainted with the base colour.
		if(position == oddIndex){
			holder.tileImage.setBackgroundColor(oddColor);
		}
		
		if(position != oddIndex){
			holder.tileImage.setBackgroundColor(baseColor);
		}
		
		// Tiles are sized from the screen width, not from the grid's own width. On a
		// 1080-pixel-wide screen with gridSize 4, each tile is 270 × 270.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		
		ViewGroup.LayoutParams params = holder.tileImage.getLayoutParams();
		params.height = width/gridSize;
		params.width = width/gridSize;
		holder.tileImage.setLayoutParams(params);	

        return convertView;
		
	}

}
