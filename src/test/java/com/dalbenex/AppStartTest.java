/*
 * Robolectric test that starts the app from its launcher intent and checks what the home screen
 * shows. startLauncher resolves the manifest's launch intent and drives HomeActivity through its
 * lifecycle, following the relaunch made on a first start, then drains the main looper. shownTexts
 * walks the decor view and collects the visible text, which the test compares with string
 * resources and QuestionRepository titles. Both helpers are public statics that other tests reuse.
 */
package com.dalbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.tabs.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app starts as a user starts it: the launcher activity of the manifest, after the Application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {

    /** Texts of the shown views, depth first: what the screen shows. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        // One list is filled depth first in pre-order, so a parent's own text comes before its
        // children's.
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not VISIBLE, or when the view is not
        // attached, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons extend TextView and are collected too, while empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static Activity startLauncher() {
        // The package manager supplies the launch intent as the system launcher would, instead of
        // the test naming HomeActivity directly, so the asserts check the manifest itself.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // The first start clears the first-start flag and relaunches home, finishing in onCreate,
        // which on a device skips the rest of the lifecycle.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class, launch).create();
        Activity home;
        // isFinishing after create tells which path HomeActivity took in onCreate.
        if (first.get().isFinishing()) {
            // On the finishing path, the first-start flag must already be cleared before the
            // relaunch intent is followed.
            assertFalse(SettingsService.getInstance().getProfile().isFirstStart());
            // The test follows the intent that the finishing activity started, so any extras it
            // set reach the second instance.
            Intent relaunch = shadowOf(first.get()).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), relaunch.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible in one call.
            home = Robolectric.buildActivity(HomeActivity.class, relaunch).setup().get();
        } else {
            // Without a relaunch, the same controller finishes the lifecycle step by step,
            // matching what setup would do after create.
            home = first.start().postCreate(null).resume().visible().get();
        }
        // Drains runnables posted during the lifecycle so the returned screen is settled before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void launcherShowsHomeScreen() {
        // robolectric.properties picks TestColorBlindnessApplication, a subclass of
        // ColorBlindnessApplication, so the instanceof check holds.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ColorBlindnessApplication);
        // The services must already exist before any activity starts, since the application's
        // onCreate creates them.
        assertNotNull(SettingsService.getInstance().getProfile());
        assertNotNull(HistoryService.getInstance());
        Activity home = startLauncher();
        List<String> texts = shownTexts(home.getWindow().getDecorView());
        System.out.println("Home screen shows: " + texts);
        // Each assert message is the whole list, so a failure shows what the screen did show.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_workout)));
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.tab_status)));
        // The titles of these three items, taken from QuestionRepository, must each appear among
        // the visible texts.
        for (AppItem item : new AppItem[]{AppItem.COLOR_BLINDNESS, AppItem.COLOR_ARRANGEMENT, AppItem.HUE_ARRANGEMENT}) {
            assertTrue(texts.toString(), texts.contains(QuestionRepository.getInstance().getString(item, "title")));
        }
    }
}
