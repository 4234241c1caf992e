/*
 * Slides the badge of a TestRecommendCard in from the right by its own width over 500 ms, holding
 * the final frame; the card posts it 600 ms after being shown.
 */
package com.dalbenex.tabs.workout.card;

import android.view.View;
import android.view.animation.TranslateAnimation;

class TestBadgeRevealRunnable implements Runnable {

    final TestRecommendCard card;

    TestBadgeRevealRunnable(TestRecommendCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.badge.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(card.badge.getWidth(), 0, 0, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        card.badge.startAnimation(anim);
    }
}
