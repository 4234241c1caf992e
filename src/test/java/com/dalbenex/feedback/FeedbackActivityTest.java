/*
 * Opens the feedback screen from the home screen's feedback button with a running backend. It
 * captures System.out to see the post the backend prints, and checks that empty text is refused
 * without a post. It then checks that filled-in text is posted form-encoded and that the typed
 * email replaces the profile's. awaitPost idles the main looper while polling, so results posted
 * back to the main thread are delivered during the wait.
 */
package com.dalbenex.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalbenex.R;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.tabs.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/**
 * Replaces System.out and sets the dataservice.endpoint system property for the JVM. Only
 * System.out is restored by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The server stand-in prints each feedback post it takes; waits for one, bounded. */
    private static String awaitPost(ByteArrayOutputStream printed, long millis) throws InterruptedException {
        // Polls every 50 ms until "feedback: " appears or the time runs out. For example, 500 ms
        // allows at most 10 polls.
        for (long waited = 0; waited < millis && !printed.toString().contains("feedback: "); waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, so main-thread work queued during the final sleep also runs before the
        // output is read.
        shadowOf(Looper.getMainLooper()).idle();
        return printed.toString();
    }

    @Test
    public void sendPostsFeedbackAndEmptyTextIsRefused() throws Exception {
        // The property is set to the string the started server returns, before any screen is
        // built.
        System.setProperty("dataservice.endpoint", backend.QuizServer.start(0, new File("stubs/backend/data")));
        UserSettings profile = SettingsService.getInstance().getProfile();
        // The profile is saved with firstStart false and a contact email before the home screen is
        // built.
        profile.setFirstStart(false);
        profile.setContactEmail("old@example.com");
        SettingsService.getInstance().setProfile(profile);
        // The intent that the home screen's menu builds.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fabFeedback).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText email = (EditText) screen.findViewById(R.id.feedbackEmail);
        // The email field is filled in from the saved profile.
        assertEquals("old@example.com", email.getText().toString());

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Autoflush, so each println reaches the buffer without waiting for a flush.
        System.setOut(new PrintStream(printed, true));
        try {
            screen.findViewById(R.id.feedbackSend).performClick();
            // Empty text gives a toast, leaves the screen open and sends nothing within 500 ms.
            assertEquals(screen.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            assertFalse(awaitPost(printed, 500).contains("feedback: "));

            ((EditText) screen.findViewById(R.id.feedbackText)).setText("Great app");
            email.setText("me@example.com");
            screen.findViewById(R.id.feedbackSend).performClick();
            assertEquals(screen.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            String post = awaitPost(printed, 10000);
            // Form encoding turns the space into + and @ into %40.
            assertTrue(post, post.contains("feedback=Great+app") && post.contains("email=me%40example.com"));
        } finally {
            // Restored even when an assertion fails, so later tests print normally.
            System.setOut(out);
        }
        // Sending also stores the typed email in the profile.
        assertEquals("me@example.com", SettingsService.getInstance().getProfile().getContactEmail());
    }
}
