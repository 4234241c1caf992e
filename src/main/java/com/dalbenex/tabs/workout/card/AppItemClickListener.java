/*
 * Opens the screen for the recommended item when its card is tapped, using the intent that the
 * IntentRouter singleton builds for that item and the card's context.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.intents.IntentRouter;

class AppItemClickListener implements View.OnClickListener {

    final TestRecommendCard card;
    final AppItem item;

    AppItemClickListener(TestRecommendCard card, AppItem item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The item is fixed when the listener is built, and TestRecommendCard makes a new listener
        // on each bind for the current item.
        Intent intent = IntentRouter.getInstance().getHintIntent(item);
        card.context.startActivity(intent);
    }
}
