/*
 * Builds the Intent that opens HintStartActivity for an item, tagging it with the item as an
 * "appItem" extra. Static helpers also put a ScreeningSession onto an Intent and read it back from
 * an activity's launch Intent. Like ActivityRouter, this is a singleton that init must create
 * before getInstance is called, but the static session helpers need no instance. Unlike
 * ActivityRouter, every listed item, including GLASSES_CHECKER and COLOR_ARRANGEMENT, goes to the
 * same hint screen.
 */
package com.dalbenex.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalbenex.activity.testtraining.HintStartActivity;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;

/**
 * Builds the intents that open the hint screen for each app item.
 */

public class IntentRouter {
    /**
     * Set once by init and never reset; getInstance throws until then.
     */
    private static IntentRouter instance = null;
    /**
     * Package context for every hint Intent; ColorBlindnessApplication supplies the Application
     * object.
     */
    private Context context;

    private IntentRouter(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException instead of returning null if init has not run.
     */
    public static IntentRouter getInstance() {
        if (instance != null)
            return instance;
        else {
            throw new IllegalStateException("service not initialized");
        }
    }

    /**
     * Repeat calls do nothing, so the context from the first call is kept.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new IntentRouter(context);
        }
    }

    /**
     * getScreeningSession reads the session back with getSerializableExtra under the same key. If
     * the key string changes in one method but not the other, reads return null.
     */
    public static void putScreeningSession(Intent intent, ScreeningSession session) {
        intent.putExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA", session);
    }

    /**
     * Returns null when the launch Intent holds nothing under the key. A value of another type
     * stored under that key fails the cast with ClassCastException.
     */
    public static ScreeningSession getScreeningSession(Activity activity) {
        return (ScreeningSession) activity.getIntent().getSerializableExtra("com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA");
    }

    /**
     * Each case differs only in the extra value, which always equals the switched item. An item
     * with no case gets null, and a null item throws NullPointerException at the switch.
     */
    public Intent getHintIntent(AppItem item) {
        Intent mIntent = null;
        switch (item) {
            case VISUAL_ACUITY:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.VISUAL_ACUITY);
                break;
            case ASTIGMATISM:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.ASTIGMATISM);
                break;
            case CONTRAST_SENSITIVITY:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CONTRAST_SENSITIVITY);
                break;
            case CENTRAL_VISION:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CENTRAL_VISION);
                break;
            case RED_DESATURATION:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.RED_DESATURATION);
                break;
            case COLOR_BLINDNESS:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.COLOR_BLINDNESS);
                break;
            case DUOCHROME_ACUITY:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.DUOCHROME_ACUITY);
                break;
            case GLASSES_CHECKER:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GLASSES_CHECKER);
                break;
            case COLOR_ARRANGEMENT:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.COLOR_ARRANGEMENT);
                break;
            case GENERAL_EYE_AWARENESS_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GENERAL_EYE_AWARENESS_QUIZ);
                break;
            case ACCOMMODATION_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.ACCOMMODATION_QUIZ);
                break;
            case DRY_EYE_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.DRY_EYE_QUIZ);
                break;
            case GLAUCOMA_AWARENESS_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.GLAUCOMA_AWARENESS_QUIZ);
                break;
            case CATARACT_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CATARACT_QUIZ);
                break;
            case CATARACT_AWARENESS_QUIZ:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.CATARACT_AWARENESS_QUIZ);
                break;
            case HUE_ARRANGEMENT:
                mIntent = new Intent(context, HintStartActivity.class).putExtra("appItem", AppItem.HUE_ARRANGEMENT);
                break;

        }
        // Null when no case matched, so callers should check before starting the hint screen.
        return mIntent;
    }
}
