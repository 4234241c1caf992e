/*
 * Shows a dismissable introduction card in one of two styles chosen by the Message passed to bind:
 * blue for TESTS, green for EYECAREPLUS. bind sets the colours, texts and got-it listener for that
 * message and hands the listener the current UserSettings. On tap the listener disables the
 * button, marks the introduction as seen in the saved profile, runs slideOutRight on cardView and
 * hides the card. cardView and gotItButton are package-visible because the listeners reach them
 * directly.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.BaseCard;

public class GuideCard extends BaseCard {

    /**
     * Selects which introduction bind shows; each value maps to one colour scheme, one title and
     * text pair, and one got-it listener.
     */
    public enum Message {
        TESTS,
        EYECAREPLUS
    }

    private TextView title;
    private TextView text;
    /**
     * Package-private so the got-it listeners can pass it to slideOutRight.
     */
    CardView cardView;
    private RelativeLayout cornerTriangleLayout;
    private ImageView cornerTriangle;

    /**
     * Package-private so the got-it listeners can disable it on tap.
     */
    TextView gotItButton;
    private TextView settingsButton;

    public GuideCard(Context context, View card) {
        super(card, context);
        title = (TextView) card.findViewById(R.id.guide_title);
        text = (TextView) card.findViewById(R.id.guide_text);
        gotItButton = (TextView) card.findViewById(R.id.guide_got_it);
        settingsButton = (TextView) card.findViewById(R.id.guide_settings);
        title.setTypeface(boldTypeface);
        text.setTypeface(regularTypeface);
        gotItButton.setTypeface(boldTypeface);
        settingsButton.setTypeface(boldTypeface);
        cardView = (CardView) card.findViewById(R.id.guideCardView);
        cornerTriangleLayout = (RelativeLayout) card.findViewById(R.id.cornerTriangleLayout);
        cornerTriangle = (ImageView) card.findViewById(R.id.cornerTriangle);
    }

    public GuideCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.workout_guide_card, parent, false)
        );
    }

    /**
     * Translates from the current position to the view's width plus 15 pixels, moving it fully
     * past its right edge in 200 ms; fillAfter keeps it there instead of snapping back when the
     * animation ends.
     */
    public void slideOutRight(View guideCardView) {
        TranslateAnimation anim = new TranslateAnimation(0, guideCardView.getWidth() + 15, 0, 0);
        anim.setDuration(200);
        anim.setFillAfter(true);
        guideCardView.startAnimation(anim);
    }

    @Override
    public void bind(Object data) {
        // A null value makes the switch throw NullPointerException, so data must be a non-null
        // Message.
        Message messageType = (Message) data;
        // The got-it listeners disable the button on tap, so it is re-enabled here; without this a
        // card bound again would keep a dead button.
        gotItButton.setEnabled(true);
        Resources res = context.getResources();
        // Read once at bind time and given to the listener, which mutates and saves this same
        // object when tapped.
        final UserSettings status = SettingsService.getInstance().getProfile();
        switch (messageType) {
            case TESTS:
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.guide_color_blue));
                cornerTriangleLayout.setBackgroundResource(R.drawable.guide_card_blue_corner_radius);
                cornerTriangle.setBackgroundResource(R.drawable.guide_card_blue_semi_drawable);
                title.setText(res.getString(R.string.workout_guide_card_intro_workout_title));
                text.setText(res.getString(R.string.workout_guide_card_intro_tests));
                gotItButton.setOnClickListener(new GuideTestsClickListener(this, status));
                break;

            case EYECAREPLUS:
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.guide_color_green));
                cornerTriangleLayout.setBackgroundResource(R.drawable.guide_card_green_corner_radius);
                cornerTriangle.setBackgroundResource(R.drawable.guide_card_green_semi_drawable);
                // getText keeps any styling markup in the string resource, unlike the getString
                // calls used for the TESTS texts.
                title.setText(res.getText(R.string.workout_guide_card_intro_eyecareplus));
                text.setText(res.getText(R.string.workout_guide_card_intro_eyecareplus_desc));
                gotItButton.setOnClickListener(new GuideEyecarePlusClickListener(this, status));
                break;
        }
    }
}
