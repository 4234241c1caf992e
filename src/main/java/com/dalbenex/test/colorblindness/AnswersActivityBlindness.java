/*
 * Shows the answer choices for the current color-vision plate, scores the tapped choice and moves
 * the session on. onCreate reads the question at the SessionState progress index, picks one of two
 * layouts from its layout type and fills the buttons through showQuestion. A tap on any of the
 * five buttons runs highlightAnswer and then advanceQuestion. advanceQuestion either returns to
 * TestActivityBlindness for the next plate or, after the fifth question, opens the result screen.
 * SessionState carries progress, the correct count and the active flag between these screens, and
 * a right swipe goes back to the plate without changing progress.
 */
package com.dalbenex.test.colorblindness;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.Locale;

public class AnswersActivityBlindness extends TestBaseActivity {

    /**
     * Prompt text view; only its typeface is set here.
     */
    private TextView questionText;
    /**
     * Language code of the default locale, such as "ru". It decides which spoken prompt plays and
     * whether answer labels are translated.
     */
    private String language;
    boolean answered = false;
    /**
     * Container of the buttons; it also receives the right-swipe listener.
     */
    private LinearLayout answersLayout;

    /**
     * Package-visible so each answer listener can hand its own button to highlightAnswer.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;
    /**
     * Copy of the SessionState progress taken at the end of onCreate. highlightAnswer reads it to
     * decide scoring, and advanceQuestion overwrites it.
     */
    private int progress = 0;
    /**
     * Shared typeface from FontManager; when it is null the buttons keep the layout's font.
     */
    private Typeface typeface;
    /**
     * Question taken from the shared SessionState list, so edits made to it here are seen by later
     * screens too.
     */
    private Question question;
    /**
     * Resource id of the spoken prompt, -1 until loadQuestion resolves it.
     */
    private int questionId = -1;

    /**
     * Resolves the prompt for the locale and passes it to playSound. "ru" selects the Russian
     * prompt; every other language, including "hy", selects the English one. onCreate calls this
     * only on the answer screen of the first question.
     */
    private void loadQuestion() {
        if (language.equalsIgnoreCase("hy")) {
            questionId = QuestionRepository.getInstance().getResourceId(AppItem.COLOR_BLINDNESS, "question_en");
        } else if (language.equalsIgnoreCase("ru")) {
            questionId = QuestionRepository.getInstance().getResourceId(AppItem.COLOR_BLINDNESS, "question_ru");
        } else {
            questionId = QuestionRepository.getInstance().getResourceId(AppItem.COLOR_BLINDNESS, "question_en");
        }

        playSound(questionId);
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.COLOR_BLINDNESS;
    }

    /**
     * Marks the tapped button and scores it. The "new" layout gets the ripple drawable with white
     * text; the other layout gets a plain blue background. The button text is compared with the
     * correct answer ignoring case, which is why showQuestion translates both sides with the same
     * table. A match adds one to the shared correct count only when progress is nonzero. With
     * progress 0 the first question is never counted; with progress 2 a match raises the count
     * from, say, 1 to 2. Exceptions are printed here, so the listener still goes on to
     * advanceQuestion.
     */
    public void highlightAnswer(Button answerButton) {

        try {
            if (answerButton != null) {
                if (question.getLayoutType().equalsIgnoreCase("new")) {
                    answerButton.setBackgroundResource(R.drawable.ripple_blue_button);
                    answerButton.setTextColor(Color.WHITE);
                }
                else {
                    answerButton.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
                }
                answered = true;

                if (((String) answerButton.getText()).equalsIgnoreCase(question.getCorrectAnswer()) && progress != 0) {
                    SessionState.getInstance().setCorrectCount(SessionState.getInstance().getCorrectCount() + 1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the buttons from the question. For the "new" layout type under a "ru" or "hy" locale,
     * known English labels are first replaced by localized string resources; labels not in the
     * table stay as they are. The edits go into the question's own list, because getAnswers
     * returns the stored list. An entry that was already translated no longer matches an English
     * label, so it is left alone if the screen is shown again.
     */
    public void showQuestion(Question question) {
        ArrayList<String> answers = question.getAnswers();

        if (question.getLayoutType().equalsIgnoreCase("new") && (language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("hy"))) {

           // The correct answer goes through the same table as the answers. If only one side were
           // translated, the tapped text could never equal it.
           if (question.getCorrectAnswer().equalsIgnoreCase("Two lines")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_two_lines));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Line in upper half")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_line_in_upper_half));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Line in lower half")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_line_in_lower_half));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Dots")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_dots));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Dashes")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_dashes));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Circles")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_circles));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Green wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_green_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("No line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_no_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Orange wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_orange_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Blue-green/yellow-green wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_blue_green_yellow_green_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Blue-green and red line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_blue_green_and_red_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Purple dots")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_purple_dots));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Pink dashes")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_pink_dashes));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Red and orange wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_red_and_orange_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Red and blue-green wiggly line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_red_and_blue_green_wiggly_line));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Pink dots")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_pink_dots));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Purple dashes")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_purple_dashes));
            }
            else if (question.getCorrectAnswer().equalsIgnoreCase("Straight line")) {
                question.setCorrectAnswer(getResources().getString(R.string.test_color_blindness_answer_straight_line));
            }

            // Replaces each entry in place. For example, under a "ru" locale an entry "Dots"
            // becomes the text of the dots string resource.
            for (int i = 0; i < answers.size(); i++) {

                if (answers.get(i).equalsIgnoreCase("Two lines")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_two_lines));
                } else if (answers.get(i).equalsIgnoreCase("Line in upper half")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_line_in_upper_half));
                } else if (answers.get(i).equalsIgnoreCase("Line in lower half")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_line_in_lower_half));
                } else if (answers.get(i).equalsIgnoreCase("Dots")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_dots));
                } else if (answers.get(i).equalsIgnoreCase("Wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("Dashes")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_dashes));
                } else if (answers.get(i).equalsIgnoreCase("Circles")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_circles));
                } else if (answers.get(i).equalsIgnoreCase("Green wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_green_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("No line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_no_line));
                } else if (answers.get(i).equalsIgnoreCase("Orange wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_orange_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("Blue-green/yellow-green wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_blue_green_yellow_green_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("Blue-green and red line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_blue_green_and_red_line));
                } else if (answers.get(i).equalsIgnoreCase("Purple dots")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_purple_dots));
                } else if (answers.get(i).equalsIgnoreCase("Pink dashes")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_pink_dashes));
                } else if (answers.get(i).equalsIgnoreCase("Red and orange wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_red_and_orange_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("Red and blue-green wiggly line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_red_and_blue_green_wiggly_line));
                } else if (answers.get(i).equalsIgnoreCase("Pink dots")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_pink_dots));
                } else if (answers.get(i).equalsIgnoreCase("Purple dashes")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_purple_dashes));
                } else if (answers.get(i).equalsIgnoreCase("Straight line")) {
                    answers.set(i, getResources().getString(R.string.test_color_blindness_answer_straight_line));
                }
            }

        }
        // Only the first four buttons take text from the list. With fewer than four entries, get
        // throws and the catch leaves the remaining buttons unchanged. The typeface and listeners
        // below are still applied.
        try {
            answerButton1.setText(answers.get(0));
            answerButton2.setText(answers.get(1));
            answerButton3.setText(answers.get(2));
            answerButton4.setText(answers.get(3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (typeface != null) {
            answerButton1.setTypeface(typeface);
            answerButton2.setTypeface(typeface);
            answerButton3.setTypeface(typeface);
            answerButton4.setTypeface(typeface);
            answerButton5.setTypeface(typeface);
        }

        // Each button gets its own listener, which passes that button back to highlightAnswer. The
        // fifth button is wired too, although it takes no text here.
        answerButton1.setOnClickListener(new FirstAnswerListener(this));
        answerButton2.setOnClickListener(new SecondAnswerListener(this));
        answerButton3.setOnClickListener(new ThirdAnswerListener(this));
        answerButton4.setOnClickListener(new FourthAnswerListener(this));
        answerButton5.setOnClickListener(new FifthAnswerListener(this));
    }

    /**
     * Ends the current question. All buttons are made unclickable first, so a second tap cannot
     * score again or start a second navigation. Progress is read fresh from SessionState. Values 0
     * to 3 are raised by one and the next plate opens after 100 ms. At 4, the fifth question, the
     * result screen opens after 500 ms without raising progress. For example, answering at
     * progress 3 stores 4 and shows the fifth plate; answering there opens the results.
     */
    public void advanceQuestion() {
        try {
            answerButton1.setClickable(false);
            answerButton2.setClickable(false);
            answerButton3.setClickable(false);
            answerButton4.setClickable(false);
            answerButton5.setClickable(false);
        } catch (Exception e){
            e.printStackTrace();
        }

        progress = SessionState.getInstance().getProgress();
        if (progress < 4) {
            SessionState.getInstance().setProgress(progress + 1);

            new Handler().postDelayed(new LaunchTestRunnable(this), 100);
        }
        else {
            new Handler().postDelayed(new LaunchResultRunnable(this),
                    500);
        }
    }

    /**
     * Setup order matters. The question must be read before the layout can be chosen, and the
     * buttons must be looked up before showQuestion fills them. The question list must hold an
     * entry at the current progress index, or get throws outside any catch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingsValues settings = SettingsService.getInstance().getSettings();
        // Applies the brightness stored in settings to this screen.
        new ComponentLoader().setBrightness(this, settings.getBrightness());

        typeface = FontManager.getInstance().getTypeface();
        language = Locale.getDefault().getLanguage();
        question = SessionState.getInstance().getQuestions().get(SessionState.getInstance().getProgress());

        // The "new" layout type uses activity_answers_blindness and its ids. Every other value,
        // including the empty default, uses answers_new with its "new"-prefixed ids.
        if (question.getLayoutType().equalsIgnoreCase("new")) {
            setContentView(R.layout.activity_answers_blindness);
            answersLayout = (LinearLayout) findViewById(R.id.answersLayout);
            answerButton1 = (Button) answersLayout.findViewById(R.id.answerBtn1);
            answerButton2 = (Button) answersLayout.findViewById(R.id.answerBtn2);
            answerButton3 = (Button) answersLayout.findViewById(R.id.answerBtn3);
            answerButton4 = (Button) answersLayout.findViewById(R.id.answerBtn4);
            answerButton5 = (Button) answersLayout.findViewById(R.id.answerBtn5);
            questionText = (TextView) answersLayout.findViewById(R.id.questionText);
        }
        else {
            setContentView(R.layout.answers_new);
            answersLayout = (LinearLayout) findViewById(R.id.newAnswersLayout);
            answerButton1 = (Button) answersLayout.findViewById(R.id.newanswerBtn1);
            answerButton2 = (Button) answersLayout.findViewById(R.id.newanswerBtn2);
            answerButton3 = (Button) answersLayout.findViewById(R.id.newanswerBtn3);
            answerButton4 = (Button) answersLayout.findViewById(R.id.newanswerBtn4);
            answerButton5 = (Button) answersLayout.findViewById(R.id.newanswerBtn5);
            questionText = (TextView) answersLayout.findViewById(R.id.newquestionText);
        }

        try {
            showQuestion(question);
        } catch (Exception e ) {
            e.printStackTrace();
        }

        try {
            language = Locale.getDefault().getLanguage();
            // Marks an answer screen as open. TestActivityBlindness.openAnswers does nothing while
            // this flag is set, and onDestroy clears it.
            SessionState.getInstance().setActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The prompt plays only on the first question's answer screen.
        if (SessionState.getInstance().getProgress() == 0) {
            loadQuestion();
        }

        // Refreshes the copy that highlightAnswer uses to decide whether a match is counted.
        progress = SessionState.getInstance().getProgress();
        questionText.setTypeface(FontManager.getInstance().getQuestionTypeface());
        // A right swipe anywhere on the container returns to the plate for the same question.
        answersLayout.setOnTouchListener(new ToTestCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing active lets the plate screen open an answer screen again.
        SessionState.getInstance().setActive(false);
    }
}
