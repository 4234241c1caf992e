/*
 * Builds a tab fragment's view: it inflates the layout, finds three text views and an image, and
 * applies two shared typefaces from FontManager. The months text reuses the title typeface rather
 * than a third one, and nothing is kept beyond the view references.
 */
package com.dalbenex.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.tabs.AbstractTabFragment;
import com.dalbenex.data.FontManager;

public class AboutFragment extends AbstractTabFragment {

	private TextView monthsText;
	private TextView titleText;
	private TextView descText;
	private Typeface titleTypeface;
	private Typeface descTypeface;
	private ImageView monthImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView =
				inflater
						.inflate(
								R.layout.result_test_about_fragment_layout,
								container, false);

		titleTypeface= FontManager.getInstance().getTitleTypeface();
		descTypeface= FontManager.getInstance().getDescTypeface();
		monthsText= (TextView)rootView.findViewById(R.id.everyMonths);
		monthImage= (ImageView)rootView.findViewById(R.id.resultEveryMonth);
		// Moves the image to the end of its parent's child order so it is drawn above any sibling
		// it overlaps.
		monthImage.bringToFront();
		titleText= (TextView)rootView.findViewById(R.id.science_test_title);
		descText= (TextView)rootView.findViewById(R.id.science_test_desc);


		titleText.setTypeface(titleTypeface);
		descText.setTypeface(descTypeface);
		monthsText.setTypeface(titleTypeface);

		return rootView;
	}
}
