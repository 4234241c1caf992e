/*
 * Answers screen of the central vision test: the user picks one of four answers, handleAnswer
 * writes the choice into the shared CentralVisionState, and scheduleNextScreen either returns to
 * the grid screen, shows the close-your-eye dialog first, or opens the results. attemptCount in
 * that state is the round counter both screens read, and showDialogNext splits the rounds into
 * those before and after the dialog. onExitCancelled resets the shared state so the next run
 * starts again from round 0.
 */
package com.dalbenex.test.centralvision;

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
import com.dalbenex.test.TestBaseActivity;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;

import java.util.Locale;

public class AnswersActivityCentralVision extends TestBaseActivity
{
  Button answerButton1, answerButton2, answerButton3, answerButton4;
  private LinearLayout answersLayout;
  private Dialog readyDialog;
  /**
   * stage mirrors attemptCount; questionId stays -1 until loadQuestion finds a resource id.
   */
  private int stage = 0, questionId = -1;

  private String language;

  private Typeface typeface;

  /**
   * Highlights the chosen answer and records it in the shared test state.
   */
  public void handleAnswer(Button answerButton)
  {
    if (answerButton != null)
    {

      try
      {
        answerButton.setBackgroundResource(R.drawable.ripple_blue_button);
        answerButton.setTextColor(Color.WHITE);
        // The cast works only while getText returns a String; any failure is caught below and the
        // answer is then not recorded.
        String answerText = (String) answerButton.getText();

        if (answerText.equals(getResources().getString(R.string.test_central_vision_answer_non_of_above)))
        {
          // Rounds at attemptCount 0 and 1 both run before scheduleNextScreen clears
          // showDialogNext, so they land in primaryCount; rounds 2 and 3 land in secondaryCount.
          if (CentralVisionState.getInstance().isShowDialogNext())
          {
            CentralVisionState.getInstance().setPrimaryCount(CentralVisionState.getInstance().getPrimaryCount() + 1);
          }
          else
          {
            CentralVisionState.getInstance().setSecondaryCount(CentralVisionState.getInstance().getSecondaryCount() + 1);
          }
        }
        else if (answerText.equals(getResources().getString(R.string.test_central_vision_answer1)) || answerText.equals(getResources().getString(R.string.test_central_vision_answer2)) ||
                 answerText.equals(getResources().getString(R.string.test_central_vision_answer3)))
        {
          // Answers 1 to 3 set leftEyeAffected before the ready dialog and rightEyeAffected after
          // it.
          if (CentralVisionState.getInstance().isShowDialogNext())
          {
            CentralVisionState.getInstance().setLeftEyeAffected(true);
          }
          else
          {
            CentralVisionState.getInstance().setRightEyeAffected(true);
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  public AppItem getAppItem()
  {
    return AppItem.CENTRAL_VISION;
  }

  @Override
  protected void onExitCancelled()
  {
    super.onExitCancelled();
    // reset zeroes the counters, attemptCount and flags, but keeps showDialogNext and colorList, so
    // showDialogNext is set back here.
    CentralVisionState.getInstance().setAnswersStarted(false);
    CentralVisionState.getInstance().reset();
    CentralVisionState.getInstance().setShowDialogNext(true);
  }

  public void bindAnswerButtons()
  {
    try
    {
      answerButton1 = (Button) findViewById(R.id.answerBtn1);
      answerButton2 = (Button) findViewById(R.id.answerBtn2);
      answerButton3 = (Button) findViewById(R.id.answerBtn3);
      answerButton4 = (Button) findViewById(R.id.answerBtn4);

      // handleAnswer matches against these labels, so the fourth button must keep the
      // none-of-the-above text.
      answerButton1.setText(R.string.test_central_vision_answer1);
      answerButton2.setText(R.string.test_central_vision_answer2);
      answerButton3.setText(R.string.test_central_vision_answer3);
      answerButton4.setText(R.string.test_central_vision_answer_non_of_above);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Without a typeface from FontManager the buttons keep their layout's font.
    if (typeface != null)
    {
      answerButton1.setTypeface(typeface);
      answerButton2.setTypeface(typeface);
      answerButton3.setTypeface(typeface);
      answerButton4.setTypeface(typeface);
    }

    answerButton1.setOnClickListener(new Answer1ClickListener(this));
    answerButton2.setOnClickListener(new Answer2ClickListener(this));
    answerButton3.setOnClickListener(new Answer3ClickListener(this));
    answerButton4.setOnClickListener(new Answer4ClickListener(this));
  }

  public void scheduleNextScreen()
  {
    try
    {
      // Disabling all four buttons stops a second answer from being recorded while the delayed
      // screen change is pending.
      answerButton1.setClickable(false);
      answerButton2.setClickable(false);
      answerButton3.setClickable(false);
      answerButton4.setClickable(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Trace from a fresh state: 0 becomes 1 and returns to the grid; 1 becomes 2 and shows the
    // dialog; 2 becomes 3 and returns to the grid without a dialog; 3 opens the results.
    stage = CentralVisionState.getInstance().getAttemptCount();

    if (stage < 1)
    {
      CentralVisionState.getInstance().setAttemptCount(stage + 1);

      new Handler().postDelayed(new DelayedTestStartRunnable(this), 100);
    }
    else if (stage < 3)
    {
      CentralVisionState.getInstance().setAttemptCount(stage + 1);

      if (CentralVisionState.getInstance().isShowDialogNext())
      {
        new Handler().postDelayed(new ShowReadyDialogRunnable(this), 100);

        // Clearing the flag here means the dialog appears only once per run, and later answers go
        // to secondaryCount and rightEyeAffected.
        CentralVisionState.getInstance().setShowDialogNext(false);
      }
      else
      {
        new Handler().postDelayed(new RestartTestRunnable(this), 100);
      }
    }
    else
    {
      new Handler().postDelayed(new ShowResultRunnable(this), 200);
    }
  }

  private void loadQuestion()
  {
    try
    {
      // Any language other than Russian gets the English question; if the lookup throws,
      // questionId keeps its previous value and is still passed to playSound.
      if (language.equalsIgnoreCase("ru"))
      {
        questionId = QuestionRepository.getInstance().getResourceId(AppItem.CENTRAL_VISION, "question_ru");
      }
      else
      {
        questionId = QuestionRepository.getInstance().getResourceId(AppItem.CENTRAL_VISION, "question_en");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    playSound(questionId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_answers_central_vision);

    SettingsValues settings = SettingsService.getInstance().getSettings();
    new ComponentLoader().setBrightness(this, settings.getBrightness());

    this.typeface = FontManager.getInstance().getTypeface();

    try
    {
      language = Locale.getDefault().getLanguage();

      // Marks the answers screen as open so the grid screen's checkAndProceed does not start
      // another one; onDestroy clears it.
      CentralVisionState.getInstance().setAnswersStarted(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // The spoken question plays only in the first round, while attemptCount is still 0.
    if (CentralVisionState.getInstance().getAttemptCount() == 0)
    {
      loadQuestion();
    }

    stage = CentralVisionState.getInstance().getAttemptCount();

    TextView questionText = (TextView) findViewById(R.id.questionText);
    questionText.setTypeface(FontManager.getInstance().getTitleTypeface());

    answersLayout = (LinearLayout) findViewById(R.id.answersLayout);
    // A swipe on the answer area can return to the grid screen without recording an answer.
    answersLayout.setOnTouchListener(new TouchAdvanceListener(this));

    try
    {
      bindAnswerButtons();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  final void showReadyDialog()
  {
    // Kept in readyDialog so onDestroy can dismiss it.
    readyDialog = new CloseEyeDialog(this, this, R.style.Theme_CustomDialog);

    readyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    readyDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    readyDialog.setContentView(R.layout.close_your_eye_layout);

    // Outside touches and cancel do not close it; only the ready button or the back key, which
    // CloseEyeDialog forwards to this activity, leads away.
    readyDialog.setCanceledOnTouchOutside(false);
    readyDialog.setCancelable(false);

    TextView okBtn = (TextView) readyDialog.findViewById(R.id.close_your_eye_ready_button);
    okBtn.setTypeface(typeface);
    okBtn.setOnClickListener(new ReadyClickListener(this));

    readyDialog.show();

    // Full-screen size is applied to the shown window, copying its current attributes and changing
    // only width and height.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    Window window = readyDialog.getWindow();
    lp.copyFrom(window.getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    CentralVisionState.getInstance().setAnswersStarted(false);

    // Dismissing here keeps the dialog's window from outliving the activity.
    if (readyDialog != null)
    {
      readyDialog.dismiss();
    }
  }
}
