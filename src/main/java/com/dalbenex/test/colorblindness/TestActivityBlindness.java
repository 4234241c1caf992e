/*
 * Shows the color plate for the current question and hands over to the answer screen after five
 * seconds or on a left swipe. onCreate may first load the questions, then shows the image at the
 * SessionState progress index and starts two timers. After four seconds the touch listener is
 * swapped for one that ignores swipes; after five seconds openAnswers runs. openAnswers opens
 * AnswersActivityBlindness only while no answer screen is marked active, and stopTimers runs on
 * back and on destroy.
 */
package com.dalbenex.test.colorblindness;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.LoadingDialogHelper;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.test.TestBaseActivity;
import com.dalbenex.test.visualacuity.TestSession;

import java.util.ArrayList;

import org.json.JSONException;

public class TestActivityBlindness extends TestBaseActivity {
    ArrayList<Question> questions;
    ImageView testImage;
    RelativeLayout testLayout;
    private Handler finishHandler;
    private Handler setTouchHandler;

    /**
     * Sets the image as the view's background. setBackground exists only from Jelly Bean, so older
     * versions use setBackgroundDrawable. A null image leaves the view as it is.
     */
    @SuppressLint("NewApi")
    private void showImage(Question question) {

        if (question.getImage() != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                testImage.setBackgroundDrawable(question.getImage());
            } else {
                testImage.setBackground(question.getImage());
            }
        }
    }


    private void loadViews() {
        questions = SessionState.getInstance().getQuestions();
        testImage = (ImageView) findViewById(R.id.testImage);
    }

    /**
     * Package-visible so the timer runnable and the swipe callback can call it. The screening
     * session extra is copied to the answers intent, and this screen finishes so back does not
     * return to it.
     */
    final void openAnswers() {
        try {
            if (!SessionState.getInstance().isActive()) {
                Intent answersIntent = new Intent(this,
                        AnswersActivityBlindness.class);

                IntentRouter.putScreeningSession(
                        answersIntent,
                        (ScreeningSession) getIntent()
                                .getSerializableExtra(
                                        "com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
                startActivity(answersIntent);
                overridePendingTransition(R.anim.left_to_right,
                        R.anim.right_to_left);
                finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The answer timer is posted only when no finish handler exists. The touch swap at 4000 ms
     * comes one second before the switch at 5000 ms, so in the last second a swipe does nothing
     * and only the timer opens the answers.
     */
    private void startTimers() {
        try {
            setTouchHandler = new Handler();
            setTouchHandler.postDelayed(new SetTouchListenerRunnable(this), 4000);
            if (finishHandler == null) {
                finishHandler = new Handler();
                finishHandler.postDelayed(new StartAnswersRunnable(this),
                        5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears pending messages with code 0 on both handlers and nulls them, so startTimers can post
     * again.
     */
    private void stopTimers() {
        try {
            if (finishHandler != null) {
                finishHandler.removeMessages(0);
                finishHandler = null;
            }
            if (setTouchHandler != null) {
                setTouchHandler.removeMessages(0);
                setTouchHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.COLOR_BLINDNESS;
    }

    @Override
    public void onBackPressed() {
        // Stops the timers so the answers do not open after leaving, and clears active before the
        // default back handling.
        stopTimers();
        SessionState.getInstance().setActive(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When coming from the hint screen, the questions are loaded here behind a loading dialog.
        // A JSON error is printed, and setup goes on.
        boolean fromHint = getIntent().getBooleanExtra("from_hint", false);

        if (fromHint) {
            LoadingDialogHelper.show(this, 0, getResources().getString(R.string.loading));

            try {
                QuestionLoader.loadColorBlindnessQuestions(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setContentView(R.layout.activity_test_blindness);

        SettingsValues settings = SettingsService.getInstance().getSettings();
        new ComponentLoader().setBrightness(this, settings.getBrightness());

        try {
            loadViews();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        testLayout = (RelativeLayout) findViewById(R.id.testBlindnesLayout);

        // Until the four-second swap, a left swipe opens the answers at once.
        testLayout.setOnTouchListener(new StartAnswersTouchCallback(this));

        try {
            // A missing question at the current index is printed, and the image view stays empty.
            Question question = SessionState.getInstance().getQuestions().get(SessionState.getInstance().getProgress());
            showImage(question);
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTimers();
    }

    @Override
    public void onDestroy() {
        stopTimers();
        // Stops the timers so no runnable fires after this screen is gone, and clears the
        // answers-visible flag of TestSession.
        TestSession.getInstance().setAnswersVisible(false);
        super.onDestroy();
    }
}
