/*
 * Card that recommends another app. bind styles its texts, draws the star from an SVG resource and
 * makes the whole card open the store link through PlanLinkClickListener. onShownChanged drives a
 * delayed badge reveal: while the card is shown and the badge is still invisible, it posts a
 * BadgeRevealRunnable to run 600 ms later. Hiding the card cancels whatever is still pending.
 */
package com.dalbenex.tabs.workout.card;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.component.BaseCard;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class PlanRecommendCard extends BaseCard {

    private TextView titleOne;
    private TextView titleTwo;
    private TextView description;
    private TextView hpText;
    private ImageView star;
    private CardView card;
    private Handler handler;
    /**
     * Package-private so BadgeRevealRunnable can make it visible and animate it.
     */
    LinearLayout badge;

    public PlanRecommendCard(Context context, View card) {
        super(card, context);
        badge = (LinearLayout) card.findViewById(R.id.plan_recommend_badge);
        this.card = (CardView) card.findViewById(R.id.feesRecommendCard);
        description = (TextView) card.findViewById(R.id.feedRecommendedCardDecs);
        hpText = (TextView) card.findViewById(R.id.feedRecommendedCardHP);
        titleOne = (TextView) card.findViewById(R.id.feedRecommendedCardTitleOne);
        titleTwo = (TextView) card.findViewById(R.id.feedRecommendedCardTitleTwo);
        star = (ImageView) card.findViewById(R.id.starRecommended);
    }

    public PlanRecommendCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.workout_plan_recommended_card, parent, false)
        );
    }

    @Override
    public void bind(Object data) {
        // The SVG is parsed again on every bind and turned into a PictureDrawable for the star.
        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.star_recommeded);
        hpText.setTypeface(boldTypeface);
        description.setTypeface(regularTypeface);
        titleOne.setTypeface(lightTypeface);
        titleTwo.setTypeface(condensedTypeface);
        // PictureDrawable draws through Canvas.drawPicture, which hardware-accelerated canvases
        // did not support on older Android versions, so this view is drawn in software.
        star.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        star.setImageDrawable(svg.createPictureDrawable());
        card.setOnClickListener(new PlanLinkClickListener(this));
        description.setText(context.getResources().getString(R.string.eyecareplusrecommenddesc));
    }

    @Override
    public void onShownChanged(boolean shown) {
        super.onShownChanged(shown);
        // A badge that is already VISIBLE or GONE posts nothing, so the reveal is scheduled only
        // while it is still INVISIBLE.
        if (shown && View.INVISIBLE == badge.getVisibility()) {
            if (null == handler) {
                // Created lazily on the thread that first reports the card shown, and tied to that
                // thread's Looper.
                handler = new Handler();
            }
            handler.postDelayed(new BadgeRevealRunnable(this), 600);
        }
        if (!shown && null != handler) {
            // Passing null removes every callback and message on this handler, cancelling a reveal
            // that has not fired yet.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
