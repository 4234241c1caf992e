/*
 * Runs the answer step of a visual acuity test: it shows the choices for the current question and
 * scores the tap against a session-wide state held by TestSession. onCreate reads the question at
 * the session's current index, fills four answer buttons through showChoices, and plays an intro
 * sound when one is pending. onAnswerClicked turns the question's vision into a level from 0 to
 * 10, keeps per-level right and wrong counts in the session, and then either calls advance or
 * finishRound. advance relaunches TestActivity with the same or the next index, or ends the round
 * after the last question. finishRound switches from the first round to the second through a
 * close-eye dialog, or ends the second round by posting the result.
 */
package com.dalbenex.test.visualacuity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.test.TestBaseActivity;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class AnswersActivity extends TestBaseActivity {

    /**
     * Root of the answer screen. The buttons and the question text are looked up inside it, and it
     * also takes a touch listener built with this activity.
     */
    private LinearLayout answersLayout;
    /**
     * Buttons 1 to 4 get their tag, label or icon from showChoices. Button 5 gets only the symbol
     * typeface and its own listener.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;
    /**
     * Found in the close-eye dialog's view, not in the activity layout, so it stays null until
     * showCloseEyeDialog runs.
     */
    private TextView readyButton;
    private TextView questionText;
    /**
     * The question being answered. It also picks the question set in finishRound, so it must be
     * set before any answer is handled.
     */
    private Optotype currentTest;
    /**
     * Holds the tag of the last tapped button. It is compared, ignoring case, with the question's
     * orientation.
     */
    private String selectedAnswer = "";
    /**
     * A copy of the session index taken in onCreate. advance writes currentIndex + 1 back to the
     * session but never changes this field.
     */
    private int currentIndex = 0;
    private Typeface symbolTypeface;
    private Typeface textTypeface;
    /**
     * Only the "ru" check in showQuestionIntro reads it, to choose the sound name.
     */
    private String language;
    /**
     * Null until finishRound's first pass shows the dialog. onDestroy checks for null before
     * dismissing it.
     */
    Dialog closeEyeDialog;
    /**
     * Used as both left and right padding for buttons 1 and 3. rightPadding does the same for
     * buttons 2 and 4, on the picture types only.
     */
    private int leftPadding;
    private int rightPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set again inside the try block below. Both calls read the same default locale.
        language = Locale.getDefault().getLanguage();
        // The index is set by the session before this screen starts, and advance updates it before
        // relaunching TestActivity.
        currentIndex = TestSession.getInstance().getCurrentIndex();
        // An index outside the list throws before anything is shown.
        currentTest = TestSession.getInstance().getQuestions().get(currentIndex);

        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.answers_new);

        SettingsValues settings = SettingsService.getInstance().getSettings();

        // Both paddings are read before showChoices runs, because its picture branches use them.
        leftPadding = getResources().getInteger(R.integer.test_icon_padding_left);
        rightPadding = getResources().getInteger(R.integer.test_icon_padding_right);

        // Applies the brightness from the stored settings to this screen's window.
        new ComponentLoader().setBrightness(this, settings.getBrightness());


        answersLayout = (LinearLayout) findViewById(R.id.newAnswersLayout);
        answerButton1 = (Button) answersLayout.findViewById(R.id.newanswerBtn1);
        answerButton2 = (Button) answersLayout.findViewById(R.id.newanswerBtn2);
        answerButton3 = (Button) answersLayout.findViewById(R.id.newanswerBtn3);
        answerButton4 = (Button) answersLayout.findViewById(R.id.newanswerBtn4);
        answerButton5 = (Button) answersLayout.findViewById(R.id.newanswerBtn5);

        // The symbol typeface is also used for answer button 5, the question text and the dialog's
        // ready button.
        symbolTypeface = FontManager.getInstance().getSymbolTypeface();
        textTypeface = FontManager.getInstance().getTextTypeface();

        answerButton1.setTypeface(textTypeface);
        answerButton2.setTypeface(textTypeface);
        answerButton3.setTypeface(textTypeface);
        answerButton4.setTypeface(textTypeface);
        answerButton5.setTypeface(symbolTypeface);

        questionText = (TextView) answersLayout.findViewById(R.id.newquestionText);
        questionText.setTypeface(FontManager.getInstance().getSymbolTypeface());

        // Called only after the buttons, typefaces and paddings are in place, since it reads all
        // of them.
        showChoices(currentTest);

        try {
            language = Locale.getDefault().getLanguage();
            // The answersVisible flag stays true while this screen is up. onDestroy and
            // onExitCancelled set it back to false.
            TestSession.getInstance().setAnswersVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The intro sound plays only once per questionPending flag. Clearing the flag stops a
        // recreated screen, such as a repeated question, from playing it again.
        if (TestSession.getInstance().isQuestionPending()) {
            showQuestionIntro();
            TestSession.getInstance().setQuestionPending(false);
        }


        if (symbolTypeface != null) {
            questionText.setTypeface(symbolTypeface);
        }

        // The touch listener sits on the whole answer layout, not on a single button.
        answersLayout.setOnTouchListener(new AnswersTouchToTestListener(this));
    }


    /**
     * The same vision value is stored as the first-round vision while the session is in its first
     * round, and as the second-round vision otherwise. Only right answers reach here.
     */
    private void recordScore(double vision) {
        if (TestSession.getInstance().isFirstRound()) {
            TestSession.getInstance().setFirstRoundVision(vision);
        } else {
            TestSession.getInstance().setSecondRoundVision(vision);
        }
    }

    @SuppressLint("NewApi")
    private void showChoices(Optotype test) {
        // The list needs at least four entries. Indexes 0 to 3 are read with no size check, so a
        // shorter list throws.
        List<String> options = test.getOptions();
        // The tag is the raw option string, and onAnswerClicked compares it with the orientation.
        // Every type gets tags, including those whose buttons show only an icon.
        answerButton1.setTag(options.get(0));
        answerButton2.setTag(options.get(1));
        answerButton3.setTag(options.get(2));
        answerButton4.setTag(options.get(3));

        // The type is compared ignoring case. A type that matches no branch still gets its tags
        // and listeners, but its buttons keep the text and icons from the layout.
        if (test.getType().equalsIgnoreCase("letter") || test.getType().equalsIgnoreCase("number")) {
            // For letters and numbers the label is the option itself, so what is shown and what is
            // compared are the same string.
            answerButton1.setText(options.get(0));
            answerButton2.setText(options.get(1));
            answerButton3.setText(options.get(2));
            answerButton4.setText(options.get(3));
        } else if (test.getType().equalsIgnoreCase("landolt")) {
            // Top and bottom padding are set to 0, and the left and right sides get the same value
            // from the integer resource.
            answerButton1.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton2.setPadding(rightPadding, 0, rightPadding, 0);
            answerButton3.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton4.setPadding(rightPadding, 0, rightPadding, 0);

            // Each option is matched to one of four direction icons, drawn at the left of the
            // button. An option matching none of the four leaves that button's icon as it was.
            if (options.get(0).equalsIgnoreCase("left")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("top")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("right")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("bottom")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
            }


            if (options.get(1).equalsIgnoreCase("left")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("top")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("right")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("bottom")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
            }


            if (options.get(2).equalsIgnoreCase("left")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("top")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("right")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("bottom")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
            }


            if (options.get(3).equalsIgnoreCase("left")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("top")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("right")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("bottom")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
            }

        } else if (test.getType().equalsIgnoreCase("lea")) {
            answerButton1.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton2.setPadding(rightPadding, 0, rightPadding, 0);
            answerButton3.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton4.setPadding(rightPadding, 0, rightPadding, 0);

            // Picture names are matched as they stand, ignoring case. A name not in the list of
            // seven gives that button no new icon.
            if (options.get(0).equalsIgnoreCase("star")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("car")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("airplan")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("elephant")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("mushroom")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("teapot")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("tree")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
            }

            if (options.get(1).equalsIgnoreCase("star")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("car")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("airplan")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("elephant")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("mushroom")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("teapot")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("tree")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
            }

            if (options.get(2).equalsIgnoreCase("star")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("car")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("airplan")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("elephant")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("mushroom")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("teapot")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("tree")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
            }

            if (options.get(3).equalsIgnoreCase("star")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("car")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("airplan")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("elephant")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("mushroom")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("teapot")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("tree")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
            }

        } else if (test.getType().equalsIgnoreCase("echart")) {
            answerButton1.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton2.setPadding(rightPadding, 0, rightPadding, 0);
            answerButton3.setPadding(leftPadding, 0, leftPadding, 0);
            answerButton4.setPadding(rightPadding, 0, rightPadding, 0);

            if (options.get(0).equalsIgnoreCase("left")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_left_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("top")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_top_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("right")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_right_answer), null, null, null);
            } else if (options.get(0).equalsIgnoreCase("bottom")) {
                answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_bottom_answer), null, null, null);
            }


            if (options.get(1).equalsIgnoreCase("left")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_left_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("top")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_top_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("right")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_right_answer), null, null, null);
            } else if (options.get(1).equalsIgnoreCase("bottom")) {
                answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_bottom_answer), null, null, null);
            }


            if (options.get(2).equalsIgnoreCase("left")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_left_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("top")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_top_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("right")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_right_answer), null, null, null);
            } else if (options.get(2).equalsIgnoreCase("bottom")) {
                answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_bottom_answer), null, null, null);
            }


            if (options.get(3).equalsIgnoreCase("left")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_left_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("top")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_top_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("right")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_right_answer), null, null, null);
            } else if (options.get(3).equalsIgnoreCase("bottom")) {
                answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_bottom_answer), null, null, null);
            }

        }


        // Listeners are attached for every type after the per-type setup. Each one is built with
        // this activity.
        answerButton1.setOnClickListener(new AnswerButton1Listener(this));
        answerButton2.setOnClickListener(new AnswerButton2Listener(this));
        answerButton3.setOnClickListener(new AnswerButton3Listener(this));
        answerButton4.setOnClickListener(new AnswerButton4Listener(this));
        answerButton5.setOnClickListener(new AnswerButton5Listener(this));
    }

    private void advance(boolean next) {
        // With 10 questions, indexes 0 to 8 relaunch TestActivity and index 9 ends the round. This
        // check runs before the index is raised, so it never goes past the list.
        if (currentIndex < TestSession.getInstance().getQuestions().size() - 1) {
            // With next false the session index is left as it is, so TestActivity shows the same
            // question again.
            if (next) {
                TestSession.getInstance().setCurrentIndex(currentIndex + 1);
            }
            // The question screen is started and this one is finished, so the answer screen does
            // not stay on the back stack.
            startActivity(new Intent(this, TestActivity.class));
            // Called right after startActivity so the custom slide animation replaces the default
            // transition.
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        } else {
            finishRound();
        }
    }

    private void showQuestionIntro() {
        // Any language other than "ru", and also an empty one, falls back to the English sound
        // name.
        String questionString = "question_en";
        if ("ru".equalsIgnoreCase(language)) {
            questionString = "question_ru";
        }
        // The name is turned into a resource id under the visual acuity item, and that id is
        // passed to playSound.
        playSound(QuestionRepository.getInstance()
                .getResourceId(AppItem.VISUAL_ACUITY, questionString));
    }

    /**
     * Works in two passes keyed on isFirstRound. On the first call (a fresh session is in its
     * first round) the session is reset, questions are reloaded and the close-eye dialog is shown.
     * On the second call the session is marked first round again and the result opens after
     * 300 ms. recordScore follows the same flag, so the two passes store into different fields.
     */
    private void finishRound() {
        if (TestSession.getInstance().isFirstRound()) {
            // firstRound and questionPending are set after restart(), so they end up false whatever
            // restart() leaves behind.
            TestSession.getInstance().restart();
            TestSession.getInstance().setFirstRound(false);
            TestSession.getInstance().setQuestionPending(false);
            // A JSONException is only printed. The code still goes on to pick a question set from
            // the session whatever the loader left there.
            QuestionLoader qb = null;
            try {
                qb = new QuestionLoader();
                qb.loadVisualAcuityQuestions(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The questions come from the type of the question just answered. "landolt" and any
            // type not listed fall to the last branch.
            if (currentTest.getType().equalsIgnoreCase("letter")) {
                TestSession.getInstance().setQuestions(TestSession.getInstance().getLetterQuestions());
            } else if (currentTest.getType().equalsIgnoreCase("number")) {
                TestSession.getInstance().setQuestions(TestSession.getInstance().getNumberQuestions());
            } else if (currentTest.getType().equalsIgnoreCase("lea")) {
                TestSession.getInstance().setQuestions(TestSession.getInstance().getLeaQuestions());
            } else if (currentTest.getType().equalsIgnoreCase("echart")) {
                TestSession.getInstance().setQuestions(TestSession.getInstance().getEchartQuestions());
            } else {
                TestSession.getInstance().setQuestions(TestSession.getInstance().getLandoltQuestions());
            }

            // The second round can only go on from this dialog, whose ready button has its own
            // listener.
            showCloseEyeDialog();
        } else {
            // Putting the flag back to true means the next session starts again in its first
            // round.
            TestSession.getInstance().setFirstRound(true);
            TestSession.getInstance().setQuestionPending(false);
            // The Handler is tied to the calling thread's looper, so the runnable runs on the UI
            // thread 300 ms later.
            new Handler().postDelayed(new ShowResultRunnable(this), 300L);
        }
    }

    @SuppressLint("NewApi")
    private void showCloseEyeDialog() {
        // Stored in a field so onDestroy can dismiss it if the activity goes away while it is
        // showing.
        closeEyeDialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);
        // Android requires window features to be requested before setContentView. Requesting one
        // afterwards throws.
        closeEyeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        closeEyeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        closeEyeDialog.setContentView(R.layout.close_your_eye_layout);
        // Neither an outside touch nor the back key can close the dialog. The ready button is the
        // only control this code wires up.
        closeEyeDialog.setCanceledOnTouchOutside(false);
        closeEyeDialog.setCancelable(false);

        // Looked up in the dialog's content, so it has to come after setContentView on the dialog.
        readyButton = (TextView) closeEyeDialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(symbolTypeface);
        readyButton.setOnClickListener(new ReadyButtonListener(this));

        closeEyeDialog.show();

        // The current window attributes are copied first so that only width and height change.
        // This runs after show() so the dialog window exists and fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = closeEyeDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.VISUAL_ACUITY;
    }

    /**
     * Handles one answer for the current question. It scores it, updates the level counters in the
     * session and moves on through advance or finishRound.
     */
    public void onAnswerClicked(Button clickedButton) {
        // All five buttons are disabled first, so a second tap cannot score the same question
        // again before the screen changes.
        answerButton1.setClickable(false);
        answerButton2.setClickable(false);
        answerButton3.setClickable(false);
        answerButton4.setClickable(false);
        answerButton5.setClickable(false);

        // Truncates, so vision 0.7 gives level 7 and 0.69 gives level 6. A vision below 0 or
        // of 1.1 and above gives a level outside 0 to 10. Then neither branch below runs, nothing
        // is recorded, and the buttons stay unclickable.
        int level = (int) (currentTest.getVision() * 10);

        // Marks the tapped button with the blue background and white text as feedback for the
        // choice.
        clickedButton.setBackgroundResource(R.drawable.ripple_blue_button);
        clickedButton.setTextColor(Color.WHITE);

        // The tag must be a String. For buttons 1 to 4 it is the option set in showChoices.
        selectedAnswer = (String) clickedButton.getTag();

        // Case is ignored. With the tag "Left" and the orientation "left", the answer counts as
        // right.
        boolean isCorrectAnswer = selectedAnswer.equalsIgnoreCase(currentTest.getOrientation());

        // Levels 0 to 6 decide on a single answer. A right answer stores the vision and moves to
        // the next question. A wrong answer ends the round at once.
        if (level <= 6 && level >= 0) {
            if (isCorrectAnswer) {
                recordScore((currentTest.getVision()));
                advance(true);
            } else {
                finishRound();
            }
        } else if (level >= 7 && level <= 10) {
            // higher levels count right and wrong answers before moving on or ending the round
            switch (level) {
                // A right answer moves on at once. If the stored wrong count is 0, the first wrong
                // answer makes it 1 and the question is asked again, and the second wrong answer
                // ends the round.
                case 7:
                    // The level 7 right count is raised, but no branch here reads it.
                    if (isCorrectAnswer) {
                        TestSession.getInstance().setLevel7RightCount(TestSession.getInstance().getLevel7RightCount() + 1);
                        recordScore(currentTest.getVision());
                        advance(true);
                    } else {
                        int wrongCount = TestSession.getInstance().getLevel7WrongCount() + 1;
                        TestSession.getInstance().setLevel7WrongCount(wrongCount);
                        // The check is for equality, so only the count reaching exactly 2 ends the
                        // round.
                        if (wrongCount == 2) {
                            finishRound();
                        } else {
                            advance(false);
                        }
                    }
                    break;
                // Level 8 needs two right answers to move on: with the counter at 1,
                // advance(false) repeats the question, and at 2 it moves forward. Each right
                // answer still stores the vision. The second wrong answer ends the round.
                case 8:
                    if (isCorrectAnswer) {
                        int rightCount = TestSession.getInstance().getLevel8RightCount() + 1;
                        TestSession.getInstance().setLevel8RightCount(rightCount);
                        recordScore(currentTest.getVision());
                        advance(rightCount > 1);
                    } else {
                        int wrongCount = TestSession.getInstance().getLevel8WrongCount() + 1;
                        TestSession.getInstance().setLevel8WrongCount(wrongCount);
                        if (wrongCount == 2) {
                            finishRound();
                        } else {
                            advance(false);
                        }
                    }
                    break;
                // Needs three right answers. With counts 1 and 2, advance(false) asks the same
                // question again, and at 3 it moves forward. The third wrong answer ends the
                // round, and each right answer still stores the vision.
                case 9:
                    if (isCorrectAnswer) {
                        int rightCount = TestSession.getInstance().getLevel9RightCount() + 1;
                        TestSession.getInstance().setLevel9RightCount(rightCount);
                        recordScore(currentTest.getVision());
                        advance(rightCount > 2);
                    } else {
                        int wrongCount = TestSession.getInstance().getLevel9WrongCount() + 1;
                        TestSession.getInstance().setLevel9WrongCount(wrongCount);
                        if (wrongCount == 3) {
                            finishRound();
                        } else {
                            advance(false);
                        }
                    }
                    break;
                // Needs four right answers before moving on, since advance(rightCount > 3) repeats
                // the question at counts 1 to 3. The fourth wrong answer ends the round.
                case 10:
                    if (isCorrectAnswer) {
                        int rightCount = TestSession.getInstance().getLevel10RightCount() + 1;
                        TestSession.getInstance().setLevel10RightCount(rightCount);
                        recordScore(currentTest.getVision());
                        advance(rightCount > 3);
                    } else {
                        int wrongCount = TestSession.getInstance().getLevel10WrongCount() + 1;
                        TestSession.getInstance().setLevel10WrongCount(wrongCount);
                        if (wrongCount == 4) {
                            finishRound();
                        } else {
                            advance(false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onExitCancelled() {
        super.onExitCancelled();
        // Cleared here as well as in onDestroy, so the flag is false whichever of the two runs.
        TestSession.getInstance().setAnswersVisible(false);
        TestSession.getInstance().setFirstRoundVision(0.0);
        TestSession.getInstance().setSecondRoundVision(0.0);
        TestSession.getInstance().restart();
    }

    @Override
    protected void onDestroy() {
        // The super call comes first. The session flag and the dialog are then cleaned up for this
        // instance.
        super.onDestroy();
        TestSession.getInstance().setAnswersVisible(false);

        // closeEyeDialog is null unless the close-eye dialog was shown. Dismissing it here keeps its
        // window from outliving the activity.
        if (closeEyeDialog != null) {
            closeEyeDialog.dismiss();
        }
    }

}
