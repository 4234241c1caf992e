/*
 * Slides the badge of a PlanRecommendCard into view; PlanRecommendCard posts this runnable 600 ms
 * after the card is reported shown.
 */
package com.dalbenex.tabs.workout.card;

import android.view.View;
import android.view.animation.TranslateAnimation;

class BadgeRevealRunnable implements Runnable {

    final PlanRecommendCard card;

    BadgeRevealRunnable(PlanRecommendCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.badge.setVisibility(View.VISIBLE);
        // Starts shifted right by the badge's own width and ends at its laid-out position, so it
        // slides in from the right over 500 ms; fillAfter holds the final frame.
        TranslateAnimation anim = new TranslateAnimation(card.badge.getWidth(), 0, 0, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        card.badge.startAnimation(anim);
    }
}
