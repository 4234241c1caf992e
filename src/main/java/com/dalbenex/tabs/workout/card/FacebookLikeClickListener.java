/*
 * Handles a tap on the social card while it advertises the Facebook page. It opens the page, then
 * stores the promotion counter plus one, saves the profile, records a history entry and sends an
 * analytics event. The stored counter is what makes SocialCard show the next network on its next
 * bind.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;

class FacebookLikeClickListener implements View.OnClickListener {

    final SocialCard card;
    final UserSettings status;
    final int promotionState;
    final SettingsService settingsService;

    FacebookLikeClickListener(SocialCard card, UserSettings status, int promotionState, SettingsService settingsService) {
        this.card = card;
        this.status = status;
        this.promotionState = promotionState;
        this.settingsService = settingsService;
    }

    @Override
    public void onClick(View v) {
        Uri uri;
        try {
            card.context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/samplebrandpage?fref=ts");
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse("https://www.facebook.com/samplebrandpage?fref=ts");
        } catch (Exception e) {
            e.printStackTrace();
            uri = Uri.parse("https://www.facebook.com/samplebrandpage?fref=ts");
        }

        card.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        // Uses the state captured when the card was bound, not a fresh read, so from state 1 this
        // always stores 2, which SocialCard shows as the Twitter variant.
        status.setSocialPromotionState(promotionState + 1);
        settingsService.setProfile(status);
        History history = new History();
        history.setItem(AppItem.FACEBOOK);
        history.setResult("like");
        HistoryService.getInstance().saveHistory(history);
        AnalyticsManager.getInstance().sendItemEvent(AppItem.FACEBOOK, "facebook_like");
    }
}
