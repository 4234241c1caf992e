/*
 * Builds the history tab's list: loadCards turns stored history entries into WorkoutCardInfo rows,
 * and the RecyclerView callbacks map each row to a view type, create the matching card and bind
 * its payload. Row 0 is the header view passed in by the fragment, so every later row reads the
 * card one index back. All cards share one HistoryRefreshListener, which later reruns loadCards
 * and refreshes the whole list. The constructor calls loadCards, so counts and binds always have
 * cards to read.
 */
package com.dalbenex.tabs.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.component.BaseCard;
import com.dalbenex.component.CardListener;
import com.dalbenex.tabs.workout.WorkoutCardInfo;
import com.dalbenex.tabs.workout.card.EmptyCard;
import com.dalbenex.tabs.workout.card.GroupLabelCard;
import com.dalbenex.tabs.workout.card.GuideCard;
import com.dalbenex.tabs.workout.card.PlanRecommendCard;
import com.dalbenex.tabs.workout.card.RateCard;
import com.dalbenex.tabs.workout.card.SocialCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WorkoutCardInfo> cards;
    private View headerView;
    /**
     * Card index chosen by the latest onBindViewHolder call; it is an adapter-wide field, so a
     * bind at row 0 reuses the index left by the previous bind.
     */
    private int position = 0;
    /**
     * One listener for every card built here; when any card reports a change, the list is reloaded
     * after a short delay.
     */
    private CardListener listener = new HistoryRefreshListener(this);

    public HistoryAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.loadCards();
    }

    final void loadCards() {
        this.cards = new ArrayList<>();
        // Asks the history service for a page of size 50; the empty check below is made on this
        // unfiltered list.
        List<History> histories = HistoryService.getInstance().getHistoryPage(50);
        if (histories.isEmpty()) {
            // With no history at all, a single label card is the whole list, which keeps cards
            // non-empty.
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.no_history)));
        } else {
            // Drops each entry whose item is neither a test nor a training, removing through the
            // iterator so the loop can keep going after a removal.
            Iterator<History> iterator = histories.iterator();
            while (iterator.hasNext()) {
                AppItem.Type type = iterator.next().getItem().getType();
                if (AppItem.Type.TEST != type && AppItem.Type.TRAINING != type) {
                    iterator.remove();
                }
            }
            // The label counts only what survived the filter: 50 entries with 12 others give 38,
            // and if every entry was filtered out the label shows a count of 0 rather than the
            // no-history text.
            int numberOfRecent = histories.size();
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.recent, numberOfRecent)));
            for (History history : histories) {
                this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, history));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header, when present, takes one extra row ahead of the cards.
        return headerView == null ? this.cards.size() : this.cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the header; later positions map to card index position - 1
        int index = position > 0 ? position - 1 : position;
        // cards is never empty after loadCards, so index 0 exists for the header row.
        WorkoutCardInfo.Type type = this.cards.get(index).getType();
        int viewType = 0;
        // Row 0 always yields 0, the header type; the other codes must match the cases in
        // onCreateViewHolder, where 4 falls to the default HistoryCard.
        if (type == WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL) {
            if (position != 0) viewType = 14;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION) {
            if (position != 0) viewType = 4;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_RATE) {
            if (position != 0) viewType = 8;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_SOCIAL) {
            if (position != 0) viewType = 9;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_RECOMMEND) {
            if (position != 0) viewType = 13;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_GUIDE) {
            if (position != 0) viewType = 15;
        } else if (position != 0) viewType = 1;
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        BaseCard baseCard;
        switch (type) {
            // Type 0 wraps the fragment's header view instead of inflating into the parent.
            case 0:
                baseCard = new EmptyCard(this.context, headerView);
                break;
            case 14:
                baseCard = new GroupLabelCard(this.context, viewGroup);
                break;
            case 8:
                baseCard = new RateCard(this.context, viewGroup);
                break;
            case 9:
                baseCard = new SocialCard(this.context, viewGroup);
                break;
            case 13:
                baseCard = new PlanRecommendCard(this.context, viewGroup);
                break;
            case 15:
                baseCard = new GuideCard(this.context, viewGroup);
                break;
            default:
                baseCard = new HistoryCard(this.context, viewGroup);
        }
        baseCard.setCardListener(listener);
        return baseCard;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseCard baseCard = (BaseCard) viewHolder;
        if (position > 0) this.position = position - 1;
        // Only type 5 receives the whole WorkoutCardInfo; every other card gets its payload, such
        // as a History entry or a label string.
        switch (viewHolder.getItemViewType()) {
            case 5:
                baseCard.bind(cards.get(this.position));
                break;
            default:
                baseCard.bind(cards.get(this.position).getData());
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Tells the card it became visible; the detach callback below sends false.
        super.onViewAttachedToWindow(viewHolder);
        ((BaseCard)viewHolder).onShownChanged(true);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        ((BaseCard)viewHolder).onShownChanged(false);
    }
}
