/*
 * Opens the store listing of the recommended app when the plan card is tapped. It sends an
 * ACTION_VIEW on a web URL whose utm query parameters tag the source, campaign, medium and content
 * of the click.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlanLinkClickListener implements View.OnClickListener {

    final PlanRecommendCard card;

    PlanLinkClickListener(PlanRecommendCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(
                "https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" +
                        "&utm_source=com.dalbenex&utm_campaign=color_blindness_app&utm_medium=card" +
                        "&utm_content=vision_therapy_recommendation"
        );
        card.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
