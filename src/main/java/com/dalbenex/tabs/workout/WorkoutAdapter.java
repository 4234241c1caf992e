/*
 * Builds the workout tab's list: loadCards picks cards from the user's profile, the history and
 * whether a companion package is installed, and the RecyclerView callbacks turn each
 * WorkoutCardInfo into a card view and bind its payload. Row 0 is the fragment's header, so later
 * rows read the card one index back. All cards share a WorkoutRefreshListener that reruns
 * loadCards and refreshes the whole list, and the constructor loads cards first so counts and
 * binds always have data.
 */
package com.dalbenex.tabs.workout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.BaseCard;
import com.dalbenex.component.CardListener;
import com.dalbenex.tabs.workout.card.EmptyCard;
import com.dalbenex.tabs.workout.card.GroupLabelCard;
import com.dalbenex.tabs.workout.card.GuideCard;
import com.dalbenex.tabs.workout.card.PlanRecommendCard;
import com.dalbenex.tabs.workout.card.RateCard;
import com.dalbenex.tabs.workout.card.SocialCard;
import com.dalbenex.tabs.workout.card.TestRecommendCard;

import java.util.ArrayList;
import java.util.List;

public class WorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WorkoutCardInfo> cards;
    private View headerView;
    private int position = 0;
    private CardListener listener = new WorkoutRefreshListener(this);

    public WorkoutAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.loadCards();
    }

    /**
     * Example: intro seen, some history, social state 2, package missing and screening not
     * introduced give social, two tests, games label, hue test, guide, vision label and plan card,
     * which is 8 cards and 9 rows with the header.
     */
    final void loadCards() {
        this.cards = new ArrayList<>();
        UserSettings profile = SettingsService.getInstance().getProfile();
        boolean isIntroduced = profile.isWorkoutIntroduced();
        // hasGroupLabel decides whether a plain label comes before the first tests; it becomes
        // true only once the intro has been seen, and a rate or social card clears it by taking
        // that spot.
        boolean hasGroupLabel = false;
        // Before the intro is seen, a guide card leads the list and no rate or social card can
        // appear.
        if (!isIntroduced) {
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GUIDE, GuideCard.Message.TESTS));
        } else {
            hasGroupLabel = true;
        }
        // Rate and social cards need the intro seen and at least one history entry, checked with a
        // page of size 1.
        if (isIntroduced && !HistoryService.getInstance().getHistoryPage(1).isEmpty()) {
            int state = profile.getSocialPromotionState();
            // State 0 shows the rate card; any other state up to 3, negatives included, shows the
            // social card; above 3 neither appears and the label stays.
            if (state == 0) {
                hasGroupLabel = false;
                this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_RATE));
            } else if (state <= 3) {
                hasGroupLabel = false;
                this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_SOCIAL));
            }
        }

        if (hasGroupLabel) {
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL));
        }

        // These three item cards and the games label are added on every load, so cards is never
        // empty.
        this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.COLOR_BLINDNESS));
        this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.COLOR_ARRANGEMENT));

        this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.games)));
        this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION, AppItem.HUE_ARRANGEMENT));

        // getPackageInfo throws NameNotFoundException when the package is not installed, and only
        // then are the vision therapy cards added.
        try {
            this.context.getPackageManager().getPackageInfo("com.dalbenex.eyecareplus", 0);
        } catch (PackageManager.NameNotFoundException notFoundException) {
            // The eye care guide appears only after the workout intro and only while screening has
            // not been introduced.
            if (isIntroduced && !profile.isScreeningIntroduced())
                this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GUIDE, GuideCard.Message.EYECAREPLUS));
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL, this.context.getResources().getString(R.string.visiontherapy)));
            this.cards.add(new WorkoutCardInfo(WorkoutCardInfo.Type.WORKOUT_RECOMMEND));
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row before the cards.
        return this.headerView == null ? this.cards.size() : this.cards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the header; later positions map to card index position - 1
        int index = position > 0 ? position - 1 : position;
        // At row 0 this reads card 0 only to pick type 0; that same card is drawn again at row 1.
        WorkoutCardInfo.Type type = this.cards.get(index).getType();
        int viewType = 0;
        // Codes must match onCreateViewHolder, where 4 falls to the default TestRecommendCard.
        if (type == WorkoutCardInfo.Type.WORKOUT_GROUP_LABEL) {
            if (position != 0) viewType = 14;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_TEST_RECOMMENDATION) {
            if (position != 0) viewType = 4;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_RATE) {
            if (position != 0) viewType = 8;
        } else if (type == WorkoutCardInfo.Type.WORKOUT_SOCIAL) {
            if (position != 0) viewType =  9;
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
            case 0:
                baseCard = new EmptyCard(this.context, this.headerView);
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
                baseCard = new TestRecommendCard(this.context, viewGroup);
        }
        // Every card reports changes to the same refresh listener.
        baseCard.setCardListener(this.listener);
        return baseCard;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseCard baseCard = (BaseCard) viewHolder;
        // Skips the header: position 5 binds card 4. Position 0 binds card 0, which the header ignores.
        this.position = position > 0 ? position - 1 : 0;
        // Only type 5 gets the whole WorkoutCardInfo; other cards get its payload, which is null
        // for the rate, social and plan cards and for the label added without text.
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
        // Marks the card as shown; detaching below marks it hidden.
        super.onViewAttachedToWindow(viewHolder);
        ((BaseCard)viewHolder).onShownChanged(true);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        ((BaseCard)viewHolder).onShownChanged(false);
    }
}
