/*
 * Maps each test or quiz item to the Intent that launches its screen, using a context stored once
 * by init. Six eye tests go first to CloseYourEyeActivity, the quizzes go to LoadingActivity, and
 * four items open their own activity directly. Every item except GLASSES_CHECKER and
 * COLOR_ARRANGEMENT carries itself as an "appItem" extra. init must run before getInstance, which
 * otherwise throws.
 */
package com.dalbenex.intents;

import android.content.Context;
import android.content.Intent;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.test.CloseYourEyeActivity;
import com.dalbenex.test.LoadingActivity;
import com.dalbenex.test.colorblindness.TestActivityBlindness;
import com.dalbenex.test.glasseschecker.TestActivityDuochrome;
import com.dalbenex.test.huetest.HueTestActivity;
import com.dalbenex.trainings.game.hue.HueTrainingActivity;

/**
 * Builds the intents that start the activity for each app item.
 */

public class ActivityRouter {

    /**
     * Set by the first init call and never cleared, so later init calls keep the first context.
     */
    private static ActivityRouter instance = null;
    /**
     * Package context for every Intent built here; ColorBlindnessApplication passes the
     * Application itself rather than an activity.
     */
    private Context context;

    private ActivityRouter(Context context) {
        this.context = context;
    }

    /**
     * Fails fast with IllegalStateException instead of returning null when init has not yet run.
     */
    public static ActivityRouter getInstance() {
        if (instance != null)
            return instance;
        else {
            throw new IllegalStateException("Start Activity Controller not initialized");
        }

    }

    /**
     * An unsynchronised check-then-set: repeat calls do nothing, so only the first context is
     * stored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ActivityRouter(context);
        }
    }

    /**
     * There is no default branch, so any AppItem constant without a case gets null. A null item
     * throws NullPointerException when the switch reads it.
     */
    public Intent getActivityIntent(AppItem item) {
        Intent mIntent = null;
        switch (item) {
            case VISUAL_ACUITY:
            	// The enum goes in through the Serializable putExtra overload, so the receiving
            	// screen reads it back as a Serializable extra under "appItem".
            	mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.VISUAL_ACUITY);
                break;
            case ASTIGMATISM:
                mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.ASTIGMATISM);
                break;
            case CONTRAST_SENSITIVITY:
            	mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.CONTRAST_SENSITIVITY);
                break;
            case CENTRAL_VISION:
                mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.CENTRAL_VISION);
                break;
            case RED_DESATURATION:
                mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.RED_DESATURATION);
                break;
            case COLOR_BLINDNESS:
                mIntent = new Intent(context, TestActivityBlindness.class).putExtra("appItem", AppItem.COLOR_BLINDNESS);
                break;
            case DUOCHROME_ACUITY:
            	mIntent = new Intent(context, CloseYourEyeActivity.class).putExtra("appItem", AppItem.DUOCHROME_ACUITY);
                break;
            case GLASSES_CHECKER:
                // The glasses checker reuses the duochrome test activity and is flagged by a
                // boolean extra instead of an appItem extra.
                mIntent = new Intent(context, TestActivityDuochrome.class).putExtra("isGlassessTest", true);
                break;
            case COLOR_ARRANGEMENT:
                // No extra is attached, so HueTestActivity gets no appItem to tell it which item
                // started it.
                mIntent = new Intent(context, HueTestActivity.class);
                break;
            case GENERAL_EYE_AWARENESS_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.GENERAL_EYE_AWARENESS_QUIZ);
            	break;
            case DRY_EYE_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.DRY_EYE_QUIZ);
            	break;
            case GLAUCOMA_AWARENESS_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.GLAUCOMA_AWARENESS_QUIZ);
            	break;
            case ACCOMMODATION_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.ACCOMMODATION_QUIZ);
                break;
            case CATARACT_AWARENESS_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.CATARACT_AWARENESS_QUIZ);
            	break;
            case CATARACT_QUIZ:
            	mIntent = new Intent(context, LoadingActivity.class).putExtra("appItem", AppItem.CATARACT_QUIZ);
            	break;
            case HUE_ARRANGEMENT:
                mIntent = new Intent(context, HueTrainingActivity.class).putExtra("appItem", AppItem.HUE_ARRANGEMENT);
                break;
        }
        // Null if no case matched; callers must check before starting an activity with it.
        return mIntent;
    }
}
