/*
 * Handles taps on the home screen's floating menu items. It logs an analytics event for each known
 * item, hands sharing and rating to the activity, and starts the feedback screen itself.
 */
package com.dalbenex.tabs;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.feedback.FeedbackActivity;

class HomeMenuClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stays null unless a branch needs a new screen; only the feedback case sets it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fabShare:
                activity.shareApp();
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "fab_share");
                break;
            case R.id.fabFeedback:
                intent = new Intent(activity.getApplicationContext(), FeedbackActivity.class);
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "fab_send_feedback");
                break;
            case R.id.fabRate:
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "fab_rate");
                activity.openPlayStore();
                break;
        }
        // Only the feedback screen gets here; the menu is closed 200 ms after that activity
        // starts, through the activity's handler, while share, rate and unknown ids skip this.
        if (intent != null) {
            activity.startActivity(intent);
            activity.handler.postDelayed(new FabMenuCloseRunnable(this), 200);
        }
    }
}
