/*
 * Card that recommends one test item, given to bind as an AppItem. It takes the icon and title
 * from QuestionRepository and fills the description from the item's latest history. With no
 * history it shows the default text, for hue arrangement it shows the reached level, and otherwise
 * it shows the last result and flags the card stale when that result is old. A stale card reveals
 * its badge through a delayed TestBadgeRevealRunnable when shown, and a tap opens the item through
 * AppItemClickListener.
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
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.component.BaseCard;
import com.dalbenex.data.QuestionRepository;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class TestRecommendCard extends BaseCard {

    private ImageView image;
    private TextView title;
    private TextView description;
    private TextView text;
    private ImageView star;
    private CardView card;
    private Handler handler;
    /**
     * Gates the badge reveal in onShownChanged; bind sets it when the latest result is too old.
     */
    private boolean stale = false;
    /**
     * Package-private so TestBadgeRevealRunnable can make it visible and animate it.
     */
    LinearLayout badge;

    public TestRecommendCard(Context context, View card) {
        super(card, context);
        badge = (LinearLayout) card.findViewById(R.id.test_recommend_badge);
        image = (ImageView) card.findViewById(R.id.workoutRecommendedImage);
        title = (TextView) card.findViewById(R.id.workoutRecommendedTitle);
        description = (TextView) card.findViewById(R.id.workoutRecommendedDecs);
        text = (TextView) card.findViewById(R.id.workoutRecommendedText);
        star = (ImageView) card.findViewById(R.id.star_recommended);
        this.card = (CardView) card.findViewById(R.id.recommendCard);
    }

    public TestRecommendCard(Context context, ViewGroup parent) {
        this(
                context,
                LayoutInflater.from(context).inflate(R.layout.workout_test_recommended_card, parent, false)
        );
    }

    @Override
    public void bind(Object data) {
        final AppItem item = (AppItem) data;

        SVG svg = SVGParser.getSVGFromResource(context.getResources(), R.raw.star_recommeded);
        // Software layer because the star is a PictureDrawable, which hardware-accelerated
        // canvases did not draw on older Android versions.
        star.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        star.setImageDrawable(svg.createPictureDrawable());
        image.setImageDrawable(QuestionRepository.getInstance().getDrawable(item, "icon_list"));
        image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        title.setText(QuestionRepository.getInstance().getString(item, "title"));
        History history = HistoryService.getInstance().getLatestHistory(item);
        // No history yet, so the item's default description from QuestionRepository is shown.
        if (null == history) {
            description.setText(QuestionRepository.getInstance().getString(item, "desc"));
        } else if (AppItem.HUE_ARRANGEMENT == item) {
            // Shows the level string, a space and the stored level, and never marks the card
            // stale.
            description.setText(context.getString(R.string.level) + " " + history.getLevel());
        } else {
            description.setText(history.getResult());
            // last result is older than 180 days
            if (System.currentTimeMillis() - history.getTime() * 1000L > 15552000000L) {
                stale = true;
            }
        }
        title.setTypeface(titleTypeface);
        description.setTypeface(regularTypeface);
        text.setTypeface(smallTypeface);
        card.setOnClickListener(new AppItemClickListener(this, item));
    }

    @Override
    public void onShownChanged(boolean shown) {
        super.onShownChanged(shown);
        // Unlike PlanRecommendCard, the badge is scheduled only for stale results and only while
        // it is still INVISIBLE.
        if (stale && shown && View.INVISIBLE == badge.getVisibility()) {
            if (null == handler) {
                handler = new Handler();
            }
            handler.postDelayed(new TestBadgeRevealRunnable(this), 600);
        }
        if (!shown && null != handler) {
            // Passing null removes every pending callback, cancelling a reveal that has not fired
            // yet.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
