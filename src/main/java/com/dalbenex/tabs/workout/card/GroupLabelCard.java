/*
 * Card that shows one section heading in the workout list; it is bound with the heading text and
 * applies the FontManager typeface on every bind.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.component.BaseCard;
import com.dalbenex.data.FontManager;

public class GroupLabelCard extends BaseCard {

    private TextView label;

    public GroupLabelCard(Context context, View card) {
        super(card, context);
        label = (TextView) card.findViewById(R.id.workoutCardGroupLabel);
    }

    /**
     * Inflates without attaching to the parent, so the caller decides when the view is added.
     */
    public GroupLabelCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.workout_card_group_label, parent, false)
        );
    }

    @Override
    public void bind(Object data) {
        // data must be a String; any other type throws ClassCastException.
        String labelText = (String) data;
        label.setText(labelText);
        label.setTypeface(FontManager.getInstance().getTypeface());
    }
}
