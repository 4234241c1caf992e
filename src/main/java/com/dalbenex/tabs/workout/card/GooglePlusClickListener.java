/*
 * Handles a tap on the social card while it advertises Google+. It opens the profile in the
 * Google+ app if that app can take the intent, then stores the promotion counter plus one, saves
 * the profile and records the action in history and analytics.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;

class GooglePlusClickListener implements View.OnClickListener {

    final SocialCard card;
    final UserSettings status;
    final int promotionState;
    final SettingsService settingsService;

    GooglePlusClickListener(SocialCard card, UserSettings status, int promotionState, SettingsService settingsService) {
        this.card = card;
        this.status = status;
        this.promotionState = promotionState;
        this.settingsService = settingsService;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000"));
        // Pinning the package means only that app can handle the view; resolveActivity returns
        // null when it is not installed, and the tap then opens nothing but is still counted and
        // recorded.
        intent.setPackage("com.google.android.apps.plus");
        if (intent.resolveActivity(card.context.getPackageManager()) != null) {
            card.context.startActivity(intent);
        }
        // From the bound state 3 this stores 4, a value SocialCard's switch has no case for.
        status.setSocialPromotionState(promotionState + 1);
        settingsService.setProfile(status);
        History history = new History();
        history.setItem(AppItem.GOOGLE_PLUS);
        history.setResult("add_to_circles");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsManager.getInstance().sendItemEvent(AppItem.GOOGLE_PLUS, "google_plus_add_to_circles");
    }
}
