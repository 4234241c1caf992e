/*
 * Swipe callback on the answer screen. A right swipe goes back to the plate screen for the same
 * question, since progress is left unchanged. The screening session extra is copied along and a
 * second pair of slide animations is used. The answer screen then finishes, and its onDestroy
 * clears the active flag.
 */
package com.dalbenex.test.colorblindness;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.data.ActionListener;
import com.dalbenex.intents.IntentRouter;

/*package*/class ToTestCallback extends ActionListener {
    final AnswersActivityBlindness answersActivity;

    /*package*/ToTestCallback(AnswersActivityBlindness answersActivity) {
        this.answersActivity = answersActivity;
    }

    @Override
    public void onSwipeRight() {
        Intent intent = new Intent(answersActivity, TestActivityBlindness.class);
        IntentRouter.putScreeningSession(
                intent,
                (ScreeningSession) answersActivity.getIntent().getSerializableExtra(
                        "com.dalbenex.tabs.workout_WORKOUT_MINIMAL_SCREENING_DATA"));
        answersActivity.startActivity(intent);
        answersActivity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        answersActivity.finish();
    }
}
