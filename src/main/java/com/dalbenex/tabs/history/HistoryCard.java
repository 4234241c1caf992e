/*
 * Shows one history entry as a card: the constructors find the child views in the recommended-card
 * layout, and bind fills them from a History and its AppItem. The icon and title come from
 * QuestionRepository, the description joins a result or level with how long ago the entry
 * happened, and a click opens the item's hint screen through HistoryCardClickListener.
 */
package com.dalbenex.tabs.history;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.component.BaseCard;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class HistoryCard extends BaseCard {

    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView resultView;
    private ImageView starView;
    private CardView cardView;

    public HistoryCard(Context context, View view) {
        super(view, context);
        this.iconView = (ImageView) view.findViewById(R.id.workoutRecommendedImage);
        this.titleView = (TextView) view.findViewById(R.id.workoutRecommendedTitle);
        this.descriptionView = (TextView) view.findViewById(R.id.workoutRecommendedDecs);
        this.resultView = (TextView) view.findViewById(R.id.workoutRecommendedText);
        this.starView = (ImageView) view.findViewById(R.id.star_recommended);
        this.cardView = (CardView) view.findViewById(R.id.recommendCard);
    }

    public HistoryCard(Context context, ViewGroup parent) {
        // Inflates without attaching, so the RecyclerView can add the view itself.
        this(context, LayoutInflater.from(context).inflate(R.layout.workout_test_recommended_card, parent, false));
    }

    @Override
    public void bind(Object data) {
        // data must be a History, which is what the history adapter passes as the payload of a
        // test recommendation card.
        History history = (History) data;
        AppItem item = history.getItem();
        SVG svgStar = SVGParser.getSVGFromResource(this.context.getResources(), R.raw.star_recommeded);
        // A software layer, used for drawing the SVG picture drawable.
        this.starView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.starView.setImageDrawable(svgStar.createPictureDrawable());

        this.iconView.setImageDrawable(QuestionRepository.getInstance().getDrawable(item, "icon_list"));
        this.iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.titleView.setText(QuestionRepository.getInstance().getString(item, "title"));

        // getTime() is treated as seconds and scaled to milliseconds, and the L suffix makes the
        // product a long; an entry from 90 seconds ago gives formatTimeAgo an age of 90000 ms.
        long currentTime = System.currentTimeMillis();
        // The hue arrangement item shows the level string, its level number and then the age;
        // every other item shows its result and then the age.
        if (AppItem.HUE_ARRANGEMENT == item) {
            this.descriptionView.setText(this.context.getString(R.string.level) + " " + history.getLevel() + " / " + FontManager.formatTimeAgo(currentTime - history.getTime()*1000L));
        } else {
            this.descriptionView.setText(history.getResult() + " / " + FontManager.formatTimeAgo(currentTime - history.getTime()*1000L));
        }

        this.titleView.setTypeface(this.titleTypeface);
        this.descriptionView.setTypeface(this.regularTypeface);
        this.resultView.setTypeface(this.smallTypeface);

        // A new click listener is set on each bind, so a recycled card opens the item it now
        // shows.
        cardView.setOnClickListener(new HistoryCardClickListener(this, item));
    }
}
