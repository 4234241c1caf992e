/*
 * Builds the academy page of the result pager: it inflates its layout, sets typefaces from the
 * shared FontManager on the title and explore label, and makes the explore row clickable through
 * an ExploreClickListener bound to this fragment.
 */
package com.dalbenex.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.tabs.AbstractTabFragment;
import com.dalbenex.data.FontManager;

public class AcademyFragment extends AbstractTabFragment {
    private Typeface bodyTypeface;
    private Typeface buttonTypeface;

    private TextView titleText;
    private TextView exploreText;

    private ImageView backgroundImage;
    private LinearLayout exploreLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework attaches the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.result_academy_fragment_layout, container, false);

        bodyTypeface = FontManager.getInstance().getBodyTypeface();
        buttonTypeface = FontManager.getInstance().getButtonTypeface();

        titleText = (TextView) view.findViewById(R.id.healthAcademy);
        exploreText = (TextView) view.findViewById(R.id.explore);

        backgroundImage = (ImageView) view.findViewById(R.id.resultBNImage);
        exploreLayout = (LinearLayout) view.findViewById(R.id.explore_layout);

        // The listener sits on the whole row layout, so taps anywhere in it, not only on the
        // label, are handled.
        exploreLayout.setOnClickListener(new ExploreClickListener(this));

        // The title gets the button typeface and the explore label gets the body typeface.
        titleText.setTypeface(buttonTypeface);
        exploreText.setTypeface(bodyTypeface);
        return view;
    }
}
