/*
 * Checks the cards on the home activity's workout tab (page 0) and the history rows on the status
 * tab (page 1) under Robolectric. Each test first stores state through the settings and history
 * singletons, then launches HomeActivity from the package's launch intent; reload pauses and
 * resumes the activity so the tabs rebuild from what is stored. find scrolls a list one position
 * at a time, because the recycler binds only rows near the screen, and card climbs from the
 * matched text to the enclosing card by id. Started intents are read one at a time from the shadow
 * activity's queue.
 */
package com.dalbenex.tabs;

import static com.dalbenex.tabs.HomeScreenTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.dalbenex.AppStartTest;
import com.dalbenex.Frames;
import com.dalbenex.R;
import com.dalbenex.activity.testtraining.HintStartActivity;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;


/** The workout tab's cards and the status tab's history rows. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutCardsTest {

    /**
     * Kept so that reload can pause and resume the same activity instead of building a new one.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /**
     * The profile is written back with setProfile before the activity is built, so the cards it
     * binds see these flags. With socialState at 0 the rate card is due, and with 1 the social
     * cards are due.
     */
    private void start(boolean introduced, int socialState) {
        UserSettings profile = SettingsService.getInstance().getProfile();
        profile.setFirstStart(false);
        profile.setWorkoutIntroduced(introduced);
        profile.setSocialPromotionState(socialState);
        SettingsService.getInstance().setProfile(profile);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalbenex");
        controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        home = controller.get();
        // 100 ms lets the first layout and bind run before any search.
        Frames.run(home, 100);
    }

    /** Leaves and comes back: the tabs reload their cards. */
    private void reload() {
        controller.pause().resume();
        Frames.run(home, 100);
    }

    /**
     * Time is whole seconds since the epoch minus secondsAgo. For example, 200 * 24 * 3600 =
     * 17,280,000 s puts the entry 200 days back.
     */
    private static History save(AppItem item, String result, int level, int secondsAgo) {
        History history = new History();
        history.setItem(item);
        history.setResult(result);
        history.setLevel(level);
        history.setTime((int) (System.currentTimeMillis() / 1000) - secondsAgo);
        HistoryService.getInstance().saveHistory(history);
        return history;
    }

    /** Scrolls the tab's list until a card shows {@code text}; null when none does. */
    private View find(int tab, String text) {
        // The tab index is the pager's child index, so both pages must be attached as children.
        RecyclerView list = (RecyclerView) ((ViewPager) home.findViewById(R.id.pager)).getChildAt(tab);
        // Each position is scrolled into view and given a 32 ms frame run so its row binds and
        // lays out. The first shown match is returned, and null only after the last position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Frames.run(home, 32);
            View found = shownText(list, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * find must succeed, and the card with cardId must be an ancestor of the matched text.
     */
    private View card(int tab, String text, int cardId) {
        View view = find(tab, text);
        while (view.getId() != cardId) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpensHint(View card, AppItem item) {
        // Clicks the card, then consumes exactly one started intent and checks it.
        card.performClick();
        Intent hint = started();
        assertEquals(HintStartActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals(item, hint.getSerializableExtra("appItem"));
    }

    private String text(int id) {
        return home.getString(id);
    }

    @Test
    public void introCardGoesAwayAndTestCardsOpenTheirHint() {
        start(false, 0);
        assertNotNull(find(0, text(R.string.workout_guide_card_intro_workout_title)));
        View gotIt = find(0, text(R.string.guide_got_it_text));
        // On the workout guide card, the settings button beside Got it is hidden.
        assertEquals(View.GONE, ((View) gotIt.getParent()).findViewById(R.id.guide_settings).getVisibility());
        // The click stores workoutIntroduced at once, and the card disappears within 300 ms
        // without a reload.
        gotIt.performClick();
        assertTrue(SettingsService.getInstance().getProfile().isWorkoutIntroduced());
        Frames.run(home, 300);
        assertNull(find(0, text(R.string.workout_guide_card_intro_workout_title)));
        assertOpensHint(card(0, text(R.string.color_blindness_title), R.id.recommendCard), AppItem.COLOR_BLINDNESS);
        assertOpensHint(card(0, text(R.string.color_arrangement_title), R.id.recommendCard), AppItem.COLOR_ARRANGEMENT);
        assertOpensHint(card(0, text(R.string.hue_arrangement_title), R.id.recommendCard), AppItem.HUE_ARRANGEMENT);
    }

    @Test
    public void cardsShowLastResultLevelAndRetakeBadge() {
        // One result 200 days old and one 60 s old, so that only the stale one earns the retake
        // badge.
        save(AppItem.COLOR_BLINDNESS, "old result", 0, 200 * 24 * 3600);
        save(AppItem.COLOR_ARRANGEMENT, "new result", 0, 60);
        // A null result with level 3 makes the card show "Level 3" in place of a result.
        save(AppItem.HUE_ARRANGEMENT, null, 3, 60);
        start(false, 0);
        View stale = card(0, "old result", R.id.recommendCard);
        View fresh = card(0, "new result", R.id.recommendCard);
        // 1200 ms lets delayed badge updates run before visibility is read.
        Frames.run(home, 1200);
        assertEquals(View.VISIBLE, stale.findViewById(R.id.test_recommend_badge).getVisibility());
        // On the fresh card the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fresh.findViewById(R.id.test_recommend_badge).getVisibility());
        assertNotNull(find(0, text(R.string.level) + " 3"));
    }

    @Test
    public void rateCardOpensStoreOrFeedbackAndMovesOn() {
        // One saved result, and introduced set to true, make the rate card due at social state 0.
        save(AppItem.COLOR_BLINDNESS, "result", 0, 60);
        start(true, 0);
        RatingBar bar = (RatingBar) ((View) find(0, text(R.string.rate_app_text)).getParent()).findViewById(R.id.rateBar);
        // setRating fires the bar's listener. Five stars opens the market URI and sets the state
        // to 1, and two stars opens feedback and sets it to 2.
        bar.setRating(5f);
        assertEquals(Uri.parse("market://details?id=com.dalbenex"), started().getData());
        assertEquals(1, SettingsService.getInstance().getProfile().getSocialPromotionState());
        bar.setRating(2f);
        assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(2, SettingsService.getInstance().getProfile().getSocialPromotionState());
        reload();
        // After a reload, the rate card is no longer offered.
        assertNull(find(0, text(R.string.rate_app_text)));
    }

    @Test
    public void socialCardsOpenPageSaveRowAndMoveOn() {
        save(AppItem.COLOR_BLINDNESS, "result", 0, 60);
        start(true, 1);
        // Each row holds the card's text id, the AppItem that the click saves as history, and the
        // expected page URI, or null when no page opens.
        Object[][] steps = {
                {R.string.social_fb_like, AppItem.FACEBOOK, "https://www.facebook.com/samplebrandpage?fref=ts"},
                {R.string.social_tw_social_card_text, AppItem.TWITTER, "https://twitter.com/SampleBrandFeed"},
                {R.string.social_gplus_social_card_text, AppItem.GOOGLE_PLUS, null}};
        for (int i = 0; i < steps.length; i++) {
            card(0, text((Integer) steps[i][0]), R.id.socialCardLayout).performClick();
            Intent page = started();
            // When no activity starts, page is null and the expected value is null too.
            assertEquals(steps[i][2], page == null ? null : page.getDataString());
            // Starting from state 1, each card moves the state up by one, giving 2, 3 and 4.
            assertEquals(i + 2, SettingsService.getInstance().getProfile().getSocialPromotionState());
            assertTrue(HistoryService.getInstance().hasHistory((AppItem) steps[i][1]));
            reload();
            assertNull(find(0, text((Integer) steps[i][0])));
        }
    }

    /** On a tablet every row is bound, the last one too, before the EyeCare Plus guide goes. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void eyeCarePlusCardsOnlyWhileItIsNotInstalled() {
        start(false, 0);
        find(0, text(R.string.guide_got_it_text)).performClick();   // the workout guide first, as on a fresh start
        Frames.run(home, 300);
        assertNotNull(find(0, text(R.string.workout_guide_card_intro_eyecareplus)));
        // The recommend card opens a store URI that carries campaign parameters.
        card(0, text(R.string.eyecareplusrecommenddesc), R.id.feesRecommendCard).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"
                        + "&utm_source=com.dalbenex&utm_campaign=color_blindness_app&utm_medium=card"
                        + "&utm_content=vision_therapy_recommendation"), started().getData());
        // The second Got it dismisses the screening guide and stores screeningIntroduced.
        find(0, text(R.string.guide_got_it_text)).performClick();
        assertTrue(SettingsService.getInstance().getProfile().isScreeningIntroduced());
        Frames.run(home, 300);
        assertNull(find(0, text(R.string.workout_guide_card_intro_eyecareplus)));
        // The last row stays after the guide goes, which is the point of the tall tablet screen.
        assertNotNull(find(0, text(R.string.hue_arrangement_title)));

        PackageInfo plus = new PackageInfo();
        plus.packageName = "com.dalbenex.eyecareplus";
        // Installing the package in the shadow package manager, followed by a reload, removes both
        // the recommend card and the vision therapy row.
        shadowOf(home.getPackageManager()).installPackage(plus);
        reload();
        assertNull(find(0, text(R.string.eyecareplusrecommenddesc)));
        assertNull(find(0, text(R.string.visiontherapy)));
    }

    @Test
    public void statusTabListsRecentTestsAndTrainings() {
        start(false, 0);
        shownText(home.findViewById(R.id.sliding_tabs), text(R.string.tab_status)).performClick();
        Frames.run(home, 600);
        // With no history, the status tab shows a single no_history row.
        assertNotNull(find(1, text(R.string.no_history)));

        save(AppItem.COLOR_BLINDNESS, "normal", 0, 120);
        save(AppItem.HUE_ARRANGEMENT, null, 2, 60);
        save(AppItem.FACEBOOK, "like", 0, 30);
        reload();
        // Three entries are saved, but the header counts 2, so the FACEBOOK entry is left out of
        // the recent list.
        assertNotNull(find(1, home.getString(R.string.recent, 2)));
        View hue = card(1, text(R.string.hue_arrangement_title), R.id.recommendCard);
        // A row's second shown text begins with the level for a training, or with the result for a
        // test, followed by " / ".
        assertTrue(AppStartTest.shownTexts(hue).get(1).startsWith(text(R.string.level) + " 2 / "));
        View test = card(1, text(R.string.color_blindness_title), R.id.recommendCard);
        assertTrue(AppStartTest.shownTexts(test).get(1).startsWith("normal / "));
        assertOpensHint(test, AppItem.COLOR_BLINDNESS);
        assertOpensHint(hue, AppItem.HUE_ARRANGEMENT);
    }
}
