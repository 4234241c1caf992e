/*
 * Dismisses the blue TESTS guide card. It disables its button, records the workout introduction as
 * done in the saved profile, then slides the card out and hides it.
 */
package com.dalbenex.tabs.workout.card;

import android.view.View;

import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;

class GuideTestsClickListener implements View.OnClickListener {

    final GuideCard guideCard;
    final UserSettings status;

    GuideTestsClickListener(GuideCard guideCard, UserSettings status) {
        this.guideCard = guideCard;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        guideCard.gotItButton.setEnabled(false);
        status.setWorkoutIntroduced(true);
        SettingsService.getInstance().setProfile(status);
        guideCard.slideOutRight(guideCard.cardView);
        guideCard.hide();
    }
}
