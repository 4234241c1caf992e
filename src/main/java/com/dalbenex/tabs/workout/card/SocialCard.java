/*
 * Card that promotes one social network at a time, chosen by the socialPromotionState counter in
 * the saved user profile. States 1, 2 and 3 select Facebook, Twitter and Google+, and states 2 and
 * 3 restyle the layout first. Each state installs a click listener that opens the network and
 * stores the counter plus one, so the next bind shows the following network. RateChangeListener
 * advances the same counter.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.BaseCard;

public class SocialCard extends BaseCard {

    private TextView title;
    private TextView likeText;
    private ImageView icon;
    private LinearLayout layout;

    public SocialCard(Context context, View card) {
        super(card, context);
        title = (TextView) card.findViewById(R.id.socialCardTitle);
        likeText = (TextView) card.findViewById(R.id.SocialCardLike);
        icon = (ImageView) card.findViewById(R.id.SocialCardIcon);
        layout = (LinearLayout) card.findViewById(R.id.socialCardLayout);
    }

    public SocialCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.workout_social_card, parent, false)
        );
    }

    @Override
    public void bind(Object data) {

        title.setTypeface(regularTypeface);
        likeText.setTypeface(boldTypeface);

        final SettingsService settingsService = SettingsService.getInstance();
        final UserSettings status = settingsService.getProfile();
        // Read once at bind and handed to the listener, which stores this value plus one; states
        // other than 1, 2 and 3 match no case, so the card keeps its current look and click
        // listener.
        final int socialPromotionState = status.getSocialPromotionState();
        // the promotion state selects which network the card currently advertises
        switch (socialPromotionState) {
            // State 1 keeps the layout's existing background, text and icon and only adds the
            // Facebook listener.
            case 1:
                layout.setOnClickListener(
                        new FacebookLikeClickListener(this, status, socialPromotionState, settingsService)
                );
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.twitter_blue_button);
                likeText.setText(R.string.social_tw_social_card_text);
                icon.setBackgroundResource(R.drawable.tw_icon);
                layout.setOnClickListener(
                        new TwitterFollowClickListener(this, status, socialPromotionState, settingsService)
                );
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.google_red_button);
                icon.setBackgroundResource(R.drawable.gplus);
                likeText.setText(R.string.social_gplus_social_card_text);
                layout.setOnClickListener(
                        new GooglePlusClickListener(this, status, socialPromotionState, settingsService)
                );
                break;
        }
    }
}
