/*
 * Shows the two answers after each astigmatism chart and decides where the test goes next. A tap
 * on either button records the answer in the shared AstigmatismTestState singleton through
 * onAnswerPicked. proceedToNext then reads and advances the attempt count held there and posts one
 * of the Runnable classes, which reopen the chart screen, show the close-eye dialog or open the
 * result screen. The secondChance flag in that state allows the close-eye dialog only once per
 * run. onCreate marks the answers screen as shown and onDestroy clears that mark.
 */
package com.dalbenex.test.astigmatism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.test.TestBaseActivity;

import java.util.Locale;

public class AnswersActivityAstigmatism extends TestBaseActivity {

    Button blurryButton;
    Button nonOfAboveButton;
    boolean answered = false;
    private LinearLayout answersLayout;
    private Typeface typeface;
    private String language;
    private int attempts = 0;
    private TextView readyButton;
    /**
     * Stays -1 if the repository lookup in loadQuestion throws on the first screen of a run.
     */
    private int questionId = -1;
    private Dialog closeEyeDialog;

    @Override
    public AppItem getAppItem() {
        return AppItem.ASTIGMATISM;
    }

    /**
     * The button text is compared with the string resources to tell which answer was tapped. "None
     * of the above" adds one to the shared count whether or not secondChance is set. "Blurry" sets
     * the first-phase flag while secondChance is still true, before the close-eye dialog, and sets
     * the second-phase flag once it is false.
     */
    public void onAnswerPicked(Button answer) {
        try {
            if (answer != null) {
                answer.setBackgroundResource(R.drawable.ripple_blue_button);
                answer.setBackgroundResource(R.drawable.ripple_blue_button);
                answer.setTextColor(Color.WHITE);
                answered = true;
                String title = (String) answer.getText();
                if (title.equals(getResources().getString(R.string.test_astigmatism_answer_non_of_above))) {
                    if (AstigmatismTestState.getInstance().isSecondChance()) {
                        AstigmatismTestState.getInstance().setNonOfAboveCount(AstigmatismTestState.getInstance().getNonOfAboveCount() + 1);
                    } else {
                        AstigmatismTestState.getInstance().setNonOfAboveCount(AstigmatismTestState.getInstance().getNonOfAboveCount() + 1);
                    }
                } else if (title.equals(getResources().getString(R.string.test_astigmatism_answer_blurry))) {
                    if (AstigmatismTestState.getInstance().isSecondChance()) {
                        AstigmatismTestState.getInstance().setBlurryFirstPhase(true);
                    } else {
                        AstigmatismTestState.getInstance().setBlurrySecondPhase(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the Russian question audio when the device language is "ru" and the English one
     * otherwise, then plays it. If the lookup throws, playSound still runs with the previous
     * questionId.
     */
    private void loadQuestion() {
        try {
            if (language.equalsIgnoreCase("ru")) {
                questionId = QuestionRepository.getInstance().getResourceId(AppItem.ASTIGMATISM, "question_ru");
            } else {
                questionId = QuestionRepository.getInstance().getResourceId(AppItem.ASTIGMATISM, "question_en");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playSound(questionId);
    }

    /**
     * Clears the whole run so the next test starts at attempt 0 with the close-eye dialog
     * available again. reset() leaves secondChance alone, so it is set here.
     */
    @Override
    protected void onExitCancelled() {
        super.onExitCancelled();
        AstigmatismTestState.getInstance().setAnswersShown(false);
        AstigmatismTestState.getInstance().reset();
        AstigmatismTestState.getInstance().setSecondChance(true);
    }

    /**
     * Only the first and fourth answer buttons of the layout are used. The typeface and listener
     * calls sit outside the try, so a missing button throws to the caller, and onCreate catches
     * that.
     */
    public void initAnswerButtons() {
        try {
            blurryButton = (Button) findViewById(R.id.answerBtn1);
            nonOfAboveButton = (Button) findViewById(R.id.answerBtn4);
            blurryButton.setText(R.string.test_astigmatism_answer_blurry);
            nonOfAboveButton.setText(R.string.test_astigmatism_answer_non_of_above);
        } catch (Exception e) {
            e.printStackTrace();
        }
        blurryButton.setTypeface(typeface);
        nonOfAboveButton.setTypeface(typeface);
        blurryButton.setOnClickListener(new BlurryAnswerListener(this));
        nonOfAboveButton.setOnClickListener(new NonOfAboveAnswerListener(this));
    }

    /**
     * Disabling both buttons first keeps a second tap from running this again and advancing the
     * count twice.
     */
    public void proceedToNext() {
        try {
            blurryButton.setClickable(false);
            nonOfAboveButton.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a fresh state the four answers go like this: attempt 0 becomes 1 and the chart
        // restarts. Then 1 becomes 2 and, with secondChance true, the close-eye dialog opens and
        // the flag is cleared. Then 2 becomes 3 and the chart restarts. At 3 the result screen
        // opens after 200 ms.
        attempts = AstigmatismTestState.getInstance().getAttemptCount();
        if (attempts < 1) {
            AstigmatismTestState.getInstance().setAttemptCount(attempts + 1);
            new Handler().postDelayed(new StartTestRunnable(this), 100);
        } else if (attempts < 3) {
            AstigmatismTestState.getInstance().setAttemptCount(attempts + 1);
            if (AstigmatismTestState.getInstance().isSecondChance()) {
                new Handler().postDelayed(new ShowCloseEyeDialogRunnable(this), 100);
                // The flag is cleared at once, before the posted dialog runs, so the next answer
                // in this range restarts the chart instead.
                AstigmatismTestState.getInstance().setSecondChance(false);
            } else {
                new Handler().postDelayed(new RestartTestRunnable(this), 100);
            }
        } else {
            new Handler().postDelayed(new ShowResultRunnable(this), 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers_astigmatism);
        SettingsValues settings = SettingsService.getInstance().getSettings();
        new ComponentLoader().setBrightness(this, settings.getBrightness());
        typeface = FontManager.getInstance().getTypeface();

        try {
            language = Locale.getDefault().getLanguage();
            AstigmatismTestState.getInstance().setAnswersShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The question audio plays only on the first answers screen of a run.
        if (AstigmatismTestState.getInstance().getAttemptCount() == 0) {
            loadQuestion();
        }
        attempts = AstigmatismTestState.getInstance().getAttemptCount();

        TextView questionText = (TextView) findViewById(R.id.questionText);
        questionText.setTypeface(FontManager.getInstance().getQuestionTypeface());
        answersLayout = (LinearLayout) findViewById(R.id.answersLayout);
        // A right swipe on the answers area goes back to the chart without changing the attempt
        // count, so the same chart is drawn again.
        answersLayout.setOnTouchListener(new StartTestCallback(this));
        try {
            initAnswerButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the guard in TestActivityAstigmatism open the answers screen again.
        AstigmatismTestState.getInstance().setAnswersShown(false);
        // Dismissing here keeps the dialog window from outliving the activity.
        if (closeEyeDialog != null) {
            closeEyeDialog.dismiss();
        }
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled, whose way forward is the ready button;
     * that button opens the chart screen for the next attempt. requestWindowFeature must run
     * before setContentView.
     */
    final void showCloseEyeDialog() {
        closeEyeDialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);
        closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeEyeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        closeEyeDialog.setContentView(R.layout.close_your_eye_layout);
        closeEyeDialog.setCanceledOnTouchOutside(false);
        closeEyeDialog.setCancelable(false);
        readyButton = (TextView) closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(typeface);
        readyButton.setOnClickListener(new ReadyClickListener(this));
        closeEyeDialog.show();
        // The window size is set after show(): the current attributes are copied and widened to
        // MATCH_PARENT in both directions.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = closeEyeDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

}
