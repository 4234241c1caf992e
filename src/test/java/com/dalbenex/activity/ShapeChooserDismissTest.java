/*
 * Opens the visual acuity intro after saving an earlier result for that item. It presses Start to
 * raise the shape chooser dialog, then dismisses the chooser twice: once with the intro alive and
 * once after finish(). The dismissal's effect on the Start button is only visible after the main
 * looper has been idled.
 */
package com.dalbenex.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.intents.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Closing the shape chooser gives the intro's Start button back, unless the intro is closing. */
@RunWith(RobolectricTestRunner.class)
public class ShapeChooserDismissTest {

    @Test
    public void dismissReenablesStartUnlessTheScreenFinishes() {
        // A saved visual acuity row exists before the intro is built. Start is then expected to
        // open the chooser as a dialog.
        History earlier = new History();
        earlier.setItem(AppItem.VISUAL_ACUITY);
        earlier.setResult("100");
        HistoryService.getInstance().saveHistory(earlier);
        ActivityController<?> intro = Robolectric.buildActivity(
                com.dalbenex.activity.testtraining.HintStartActivity.class,
                IntentRouter.getInstance().getHintIntent(AppItem.VISUAL_ACUITY)).setup();
        Button start = (Button) intro.get().findViewById(R.id.hintStartButton);

        start.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Start stays disabled for as long as the chooser is showing.
        assertFalse(start.isEnabled());
        chooser.dismiss();
        // Idling runs work posted on dismissal; without it Start would still read as disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isEnabled());

        start.performClick();
        // Finishing before the dismissal is what keeps Start disabled in the second round.
        intro.get().finish();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isEnabled());
    }
}
