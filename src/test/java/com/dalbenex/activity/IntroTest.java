/*
 * Robolectric tests that open the intro screen, HintStartActivity, through IntentRouter's hint
 * intents, then follow the intents its buttons start into hint pages, the test screen and the
 * visual-acuity shape chooser. The helpers intro, click and session build a screen, press a view
 * and read the serialized ScreeningSession from an intent extra. Tests that count or expect the
 * warning dialog first call newProfile, so the profile state left by other tests does not hide it.
 */
package com.dalbenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.activity.testtraining.HintStartActivity;
import com.dalbenex.activity.testtraining.ShowHintsActivity;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.test.CloseYourEyeActivity;
import com.dalbenex.test.colorblindness.TestActivityBlindness;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Intro screen, hint pages and shape chooser, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static Activity intro(AppItem item) {
        // Building from the router's hint intent gives the screen the same extras the app passes,
        // and setup runs the lifecycle through resumed.
        return Robolectric.buildActivity(HintStartActivity.class, IntentRouter.getInstance().getHintIntent(item)).setup().get();
    }

    /** Clicks the view and returns what the activity started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs before reading, so an activity start that the click posted is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click starts nothing, as for Next on a hint page.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ScreeningSession session(Intent intent) {
        // getSerializableExtra returns null when the key is absent, so a wrong key only surfaces
        // when the caller uses the session.
        return (ScreeningSession) intent.getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA");
    }

    /** A profile that has not seen the warning (the services outlive each test's application). */
    private static void newProfile() {
        UserSettings profile = SettingsService.getInstance().getProfile();
        // The flag is cleared on the read profile and then written back through setProfile, so
        // SettingsService stores the change and not only the returned object.
        profile.setExaminationStatesShown(false);
        SettingsService.getInstance().setProfile(profile);
    }

    /** Every item that IntentRouter routes opens its intro (links reach all of them); the warning shows once. */
    @Test
    public void everyRoutedItemOpensItsIntro() {
        newProfile();
        int routed = 0;
        for (AppItem item : AppItem.values()) {
            // Only TEST and TRAINING items are opened and counted, and every other type is
            // skipped.
            if (item.getType() != AppItem.Type.TEST && item.getType() != AppItem.Type.TRAINING) {
                continue;
            }
            Activity screen = intro(item);
            String title = QuestionRepository.getInstance().getString(item, "hint_title");
            // The item name is the assert message, so a failure tells which item lacks a
            // hint_title.
            assertTrue(item.name(), title.length() > 0);
            assertEquals(title, ((TextView) screen.findViewById(R.id.toolbarText)).getText().toString());
            // The default session starts with the item itself.
            ScreeningSession session = session(screen.getIntent());
            // setStep(0) rewinds the session, so nextStep returns its first entry whatever step
            // the intent carried.
            session.setStep(0);
            assertEquals(item, session.nextStep());
            routed++;
        }
        // There are sixteen items of those two types, so adding or retyping an AppItem changes
        // this count.
        assertEquals(16, routed);
        // Exactly one dialog is shown over all sixteen intros, so the warning appears only on the
        // first intro after newProfile.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Intro: texts, "not passed", then Start opens the hints with no history and the item once it has one. */
    @Test
    public void introShowsItemAndStartsIt() throws Exception {
        newProfile();
        Activity screen = intro(AppItem.COLOR_BLINDNESS);
        // The warning is already showing after setup because newProfile cleared the flag.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.okbButton).performClick();
        assertTrue(!warning.isShowing());
        QuestionRepository qr = QuestionRepository.getInstance();
        // The item has no history yet, so besides its hint and recommendation texts the intro
        // shows the not-passed string.
        assertTrue(AppStartTest.shownTexts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(
                qr.getString(AppItem.COLOR_BLINDNESS, "hint"), qr.getString(AppItem.COLOR_BLINDNESS, "recomendation"),
                screen.getString(R.string.workout_not_passed))));
        Intent hints = click(screen, R.id.hintStartButton);
        assertEquals(ShowHintsActivity.class.getName(), hints.getComponent().getClassName());
        // With no history, Start opens the hint pages, and the session handed on has moved past
        // COLOR_BLINDNESS, so its next step is COLOR_ARRANGEMENT.
        assertEquals(AppItem.COLOR_ARRANGEMENT, session(hints).nextStep());

        History done = new History();
        done.setItem(AppItem.COLOR_BLINDNESS);
        done.setResult("earlier result");
        // Saving a History for the item changes what a newly built intro shows and where Start
        // leads.
        HistoryService.getInstance().saveHistory(done);
        // A new intro instance reads the saved history during its own setup.
        screen = intro(AppItem.COLOR_BLINDNESS);
        assertTrue(AppStartTest.shownTexts(screen.getWindow().getDecorView()).contains("earlier result"));
        // Once a history exists, Start skips the hints and opens TestActivityBlindness directly.
        Intent test = click(screen, R.id.hintStartButton);
        assertEquals(TestActivityBlindness.class.getName(), test.getComponent().getClassName());
        // The test intent carries from_hint set to true, together with a session.
        assertTrue(test.getBooleanExtra("from_hint", false));
        assertNotNull(session(test));
    }

    /** Hint pages: one per hint, Next then Start, the last Start opens the item; Back returns to the intro. */
    @Test
    public void hintPagesLeadToTheItem() {
        Activity screen = intro(AppItem.COLOR_BLINDNESS);
        Intent intent = click(screen, R.id.showHintsButton);
        assertEquals(ShowHintsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intro's intent, and the idle lets the pager and its adapter settle.
        Activity hints = Robolectric.buildActivity(ShowHintsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) hints.findViewById(R.id.hintPager);
        // The page count is the item's hints integer in QuestionRepository, and the adapter must
        // report the same count.
        int pages = QuestionRepository.getInstance().getInteger(AppItem.COLOR_BLINDNESS, "hints");
        assertTrue(pages > 1);
        assertEquals(pages, pager.getAdapter().getCount());
        Button button = (Button) hints.findViewById(R.id.hintStartButton);
        // On the first pages - 1 pages, the button reads Next, advances the pager and starts
        // nothing; for example, with 3 pages two presses reach index 2.
        for (int i = 0; i < pages - 1; i++) {
            assertEquals(hints.getString(R.string.next), button.getText().toString());
            assertEquals(null, click(hints, R.id.hintStartButton));
        }
        assertEquals(pages - 1, pager.getCurrentItem());
        assertEquals(hints.getString(R.string.start), button.getText().toString());
        // On the last page the button reads Start and opens TestActivityBlindness, with the
        // session already moved to COLOR_ARRANGEMENT.
        Intent test = click(hints, R.id.hintStartButton);
        assertEquals(TestActivityBlindness.class.getName(), test.getComponent().getClassName());
        assertEquals(AppItem.COLOR_ARRANGEMENT, session(test).nextStep());

        // A fresh hints screen from the same intent checks Back, which starts HintStartActivity
        // with the item in the appItem extra.
        hints = Robolectric.buildActivity(ShowHintsActivity.class, intent).setup().get();
        hints.onBackPressed();
        Intent back = shadowOf(hints).getNextStartedActivity();
        assertEquals(HintStartActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(AppItem.COLOR_BLINDNESS, back.getSerializableExtra("appItem"));
    }

    /** Shape chooser: the last hint page of visual acuity shows five shapes; a tap starts the test with that shape and the session. */
    @Test
    public void shapeChooserStartsTheTestWithTheShape() {
        Activity hints = Robolectric.buildActivity(ShowHintsActivity.class,
                click(intro(AppItem.VISUAL_ACUITY), R.id.showHintsButton)).setup().get();
        ViewPager pager = (ViewPager) hints.findViewById(R.id.hintPager);
        // Jumps straight to the last page, where Start shows a dialog instead of starting an
        // activity.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(null, click(hints, R.id.hintStartButton));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertEquals(hints.getString(R.string.type_test_title),
                ((TextView) chooser.findViewById(R.id.objectTypeDialogTitle)).getText().toString());
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.listObjectType);
        // The chooser lists five shapes.
        assertEquals(5, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not bound yet, so
        // this relies on the dialog's list already being laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        // Only the image inside the row handles the tap that starts the test.
        holder.itemView.findViewById(R.id.typeObjectImage).performClick();
        Intent test = shadowOf(hints).getNextStartedActivity();
        // The router's intent for VISUAL_ACUITY supplies the expected appItem extra.
        Intent routed = ActivityRouter.getInstance().getActivityIntent(AppItem.VISUAL_ACUITY);
        assertEquals(CloseYourEyeActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(routed.getSerializableExtra("appItem"), test.getSerializableExtra("appItem"));
        // Position 2 yields the raw resource shape11 in objectType, and 0 is only getIntExtra's
        // fallback when the extra is missing.
        assertEquals(R.raw.shape11, test.getIntExtra("objectType", 0));
        assertEquals(AppItem.COLOR_ARRANGEMENT, session(test).nextStep());
        // After the tap, the hints screen is finishing and the chooser is no longer showing.
        assertTrue(hints.isFinishing());
        assertTrue(!chooser.isShowing());
    }
}
