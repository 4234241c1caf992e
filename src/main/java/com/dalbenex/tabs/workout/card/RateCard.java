/*
 * Card asking the user to rate the app with a RatingBar; bind styles the label and attaches a
 * RateChangeListener, which acts once the rating changes.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.component.BaseCard;

public class RateCard extends BaseCard {

    private TextView rateLabel;
    private RatingBar ratingBar;

    public RateCard(Context context, View card) {
        super(card, context);
        rateLabel = (TextView) card.findViewById(R.id.RateEyeCare);
        ratingBar = (RatingBar) card.findViewById(R.id.rateBar);
    }

    public RateCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.feed_rate, parent, false)
        );
    }

    @Override
    public void bind(Object data) {
        rateLabel.setTypeface(boldTypeface);
        // Moves the bar to the end of its parent's child order, so it is drawn over any
        // overlapping siblings and gets touches before them.
        ratingBar.bringToFront();
        // Each bind installs a new listener, replacing the previous one.
        ratingBar.setOnRatingBarChangeListener(new RateChangeListener(this));
    }
}
