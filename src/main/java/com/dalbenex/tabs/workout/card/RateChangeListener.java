/*
 * Reacts to any rating change on the rate card. It advances the social promotion counter, then
 * sends high ratings to rateApp and the rest to FeedbackActivity, and finally reports the rating
 * to analytics.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Intent;
import android.widget.RatingBar;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.feedback.FeedbackActivity;

class RateChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RateCard card;

    RateChangeListener(RateCard card) {
        this.card = card;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        SettingsService settingsService = SettingsService.getInstance();
        UserSettings status = settingsService.getProfile();
        // Runs on every change whatever fromUser says, and reads the counter fresh from the
        // profile rather than from bind time.
        status.setSocialPromotionState(status.getSocialPromotionState() + 1);
        settingsService.setProfile(status);
        // Only ratings above 4 pass, e.g. 4.5 or 5.0; exactly 4.0 opens the feedback screen.
        if (rating > 4) {
            card.rateApp();
        } else {
            Intent intent = new Intent(card.context, FeedbackActivity.class);
            card.context.startActivity(intent);
        }
        // The float is sent as text, e.g. a rating of 5 becomes "5.0".
        AnalyticsManager.getInstance().sendItemEvent(AppItem.RATING, String.valueOf(rating));
    }
}
