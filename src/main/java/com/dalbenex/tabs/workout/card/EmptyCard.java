/*
 * Placeholder card that wraps a given view and shows nothing of its own; bind ignores whatever
 * content it receives.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.view.View;

import com.dalbenex.component.BaseCard;

public class EmptyCard extends BaseCard {

    public EmptyCard(Context context, View card) {
        super(card, context);
    }

    @Override
    public void bind(Object content) {
    }
}
