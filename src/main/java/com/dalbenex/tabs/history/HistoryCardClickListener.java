/*
 * Opens the hint screen for a history card's item: on click it asks IntentRouter for that item's
 * intent and starts it from the card's context.
 */
package com.dalbenex.tabs.history;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.intents.IntentRouter;

class HistoryCardClickListener implements View.OnClickListener {
    final HistoryCard card;
    final AppItem item;

    HistoryCardClickListener(HistoryCard card, AppItem item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = IntentRouter.getInstance().getHintIntent(item);
        card.context.startActivity(intent);
    }
}
