/*
 * Handles a tap on the social card while it advertises Twitter. It opens the account in the
 * Twitter app if installed, otherwise on the web, then stores the promotion counter plus one,
 * saves the profile and records the follow in history and analytics.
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

class TwitterFollowClickListener implements View.OnClickListener {

    final SocialCard card;
    final UserSettings status;
    final int promotionState;
    final SettingsService settingsService;

    TwitterFollowClickListener(SocialCard card, UserSettings status, int promotionState, SettingsService settingsService) {
        this.card = card;
        this.status = status;
        this.promotionState = promotionState;
        this.settingsService = settingsService;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            // Any exception from the package lookup, including NameNotFoundException when the app
            // is absent, selects the web URL instead.
            card.context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000000"));
            // NEW_TASK is added only for the app deep link; the web fallback is started without
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleBrandFeed"));
        }
        card.context.startActivity(intent);
        // From the bound state 2 this stores 3, so SocialCard next shows the Google+ variant.
        status.setSocialPromotionState(promotionState + 1);
        settingsService.setProfile(status);
        History history = new History();
        history.setItem(AppItem.TWITTER);
        history.setResult("follow");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsManager.getInstance().sendItemEvent(AppItem.TWITTER, "twitter_follow");
    }
}
