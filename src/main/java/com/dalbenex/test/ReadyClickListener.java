/*
 * Starts the eye test chosen by CloseYourEyeActivity's appItem when Ready is tapped. For visual
 * acuity and contrast sensitivity, it first loads question data. If the hint screen's intent
 * carries an objectType, it also sets the matching optotype list on that test's TestSession
 * singleton. The other tests only need their activity class. The chosen activity gets the appItem
 * and a from_hint flag, and the hint screen closes with no transition animation.
 */
package com.dalbenex.test;

import android.content.Intent;
import android.view.View;

import com.dalbenex.R;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.test.astigmatism.TestActivityAstigmatism;
import com.dalbenex.test.centralvision.TestActivityCentralVision;
import com.dalbenex.test.contrast.TestActivityContrast;
import com.dalbenex.test.glasseschecker.TestActivityDuochrome;
import com.dalbenex.test.red.TestActivityRed;
import com.dalbenex.test.visualacuity.TestActivity;
import com.dalbenex.test.visualacuity.TestSession;

import org.json.JSONException;

class ReadyClickListener implements View.OnClickListener {

    final CloseYourEyeActivity activity;

    ReadyClickListener(CloseYourEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        switch (activity.appItem) {
            case VISUAL_ACUITY:
                intent = new Intent(activity, TestActivity.class);
                QuestionLoader loader = new QuestionLoader();
                try {
                    // Loads the visual acuity questions before any list is chosen below. On a
                    // JSONException only the stack trace is printed, and the test still opens.
                    loader.loadVisualAcuityQuestions(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 0 is the default when no objectType extra was passed, and Android resource ids
                // are never 0. So 0 means no list is set here, and the questions stay as the
                // loader left them.
                int objectType = activity.getIntent().getIntExtra("objectType", 0);
                if (objectType != 0) {
                    // Each raw resource id sets one question list, for example R.raw.shape13 sets
                    // getNumberQuestions(). An id not listed sets nothing.
                    switch (objectType) {
                        case R.raw.shape10:
                            TestSession.getInstance().setQuestions(
                                    TestSession.getInstance().getLandoltQuestions());
                            break;
                        case R.raw.shape11:
                            TestSession.getInstance().setQuestions(
                                    TestSession.getInstance().getLetterQuestions());
                            break;
                        case R.raw.shape12:
                            TestSession.getInstance().setQuestions(
                                    TestSession.getInstance().getEchartQuestions());
                            break;
                        case R.raw.shape13:
                            TestSession.getInstance().setQuestions(
                                    TestSession.getInstance().getNumberQuestions());
                            break;
                        case R.raw.shape1:
                            TestSession.getInstance().setQuestions(
                                    TestSession.getInstance().getLeaQuestions());
                            break;
                    }
                }
                break;
            case CONTRAST_SENSITIVITY:
                intent = new Intent(activity, TestActivityContrast.class);
                try {
                    // Same handling as the acuity branch: the contrast data loads first, and a
                    // JSONException is printed without stopping the launch.
                    QuestionLoader.loadContrastQuestions(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Uses the same objectType extra and 0 default, but the chosen list goes to the
                // contrast package's TestSession. That is a separate singleton from the visual
                // acuity one imported above.
                int type = activity.getIntent().getIntExtra("objectType", 0);
                if (type != 0) {
                    // Same ids, mapped to contrast lists: shape10 landolt, shape11 letter,
                    // shape12 echart, shape13 number, shape1 lea.
                    switch (type) {
                        case R.raw.shape10:
                            com.dalbenex.test.contrast.TestSession.getInstance().setItems(
                                    com.dalbenex.test.contrast.TestSession.getInstance().getLandoltItems());
                            break;
                        case R.raw.shape11:
                            com.dalbenex.test.contrast.TestSession.getInstance().setItems(
                                    com.dalbenex.test.contrast.TestSession.getInstance().getLetterItems());
                            break;
                        case R.raw.shape12:
                            com.dalbenex.test.contrast.TestSession.getInstance().setItems(
                                    com.dalbenex.test.contrast.TestSession.getInstance().getEchartItems());
                            break;
                        case R.raw.shape13:
                            com.dalbenex.test.contrast.TestSession.getInstance().setItems(
                                    com.dalbenex.test.contrast.TestSession.getInstance().getNumberItems());
                            break;
                        case R.raw.shape1:
                            com.dalbenex.test.contrast.TestSession.getInstance().setItems(
                                    com.dalbenex.test.contrast.TestSession.getInstance().getLeaItems());
                            break;
                    }
                }
                break;
            // These tests get no preloaded data or list choice here. Only their activity class is
            // picked.
            case RED_DESATURATION:
                intent = new Intent(activity, TestActivityRed.class);
                break;
            case CENTRAL_VISION:
                intent = new Intent(activity, TestActivityCentralVision.class);
                break;
            case ASTIGMATISM:
                intent = new Intent(activity, TestActivityAstigmatism.class);
                break;
            case DUOCHROME_ACUITY:
                intent = new Intent(activity, TestActivityDuochrome.class);
                break;
            default:
                break;
        }

        intent.putExtra("appItem", activity.appItem);
        intent.putExtra("from_hint", true);
        activity.startActivity(intent);
        // Zero enter and exit animations make the switch instant. finish() then removes the hint
        // screen so Back does not return to it.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
