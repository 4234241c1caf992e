/*
 * Grid screen of the central vision test: shows CentralVisionView full screen for the current
 * round, with a background that contrasts with the round's line colour, and moves on to the
 * answers screen after a 5-second timeout or on a left swipe. Both paths go through
 * checkAndProceed, which acts only while the answers screen has not marked itself started. The
 * round comes from attemptCount in CentralVisionState, which only the answers screen advances.
 */
package com.dalbenex.test.centralvision;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.test.TestBaseActivity;
import com.dalbenex.data.LoadingDialogHelper;
import com.dalbenex.data.QuestionLoader;

import java.util.ArrayList;

public class TestActivityCentralVision extends TestBaseActivity
{
  private SharedPreferences preferences;
  private SharedPreferences.Editor preferencesEditor;
  private Handler handler;
  CentralVisionView gridView;
  ArrayList<Integer> colorSeq;
  int colorIndex;
  /**
   * Default spacing in pixels, replaced in onCreate according to screen density.
   */
  int gridSpacing = 30;

  /**
   * Called by both the timeout and the swipe; the answersStarted check keeps a later trigger from
   * opening a second answers screen once one has started.
   */
  final void checkAndProceed()
  {
    try
    {
      if (!CentralVisionState.getInstance().hasAnswersStarted())
      {
        startActivity(new Intent(this, AnswersActivityCentralVision.class));
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void scheduleTimeout()
  {
    // The null check means only one timeout is pending per handler; cancelTimeout drops it and
    // nulls the handler.
    if (handler == null)
    {
      handler = new Handler();
      handler.postDelayed(new TestCheckRunnable(this), 5000);
    }
  }

  private void cancelTimeout()
  {
    if (handler != null)
    {
      // Passing null removes every pending callback on this handler, so a finished screen does not
      // run checkAndProceed later.
      handler.removeCallbacksAndMessages(null);
      handler = null;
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
    // Same reset as on the answers screen: round 0, counters cleared and the dialog to be shown
    // again.
    super.onExitCancelled();
    CentralVisionState.getInstance().setAnswersStarted(false);
    CentralVisionState.getInstance().reset();
    CentralVisionState.getInstance().setShowDialogNext(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    SettingsValues settings = SettingsService.getInstance().getSettings();
    new ComponentLoader().setBrightness(this, settings.getBrightness());

    // Only when opened with the from_hint extra set does it show a loading dialog and load the
    // test through QuestionLoader.
    boolean fromHint = getIntent().getBooleanExtra("from_hint", false);
    if (fromHint)
    {
      LoadingDialogHelper.show(this, 0, getResources().getString(R.string.loading));
      QuestionLoader.loadCentralVisionTest(this);
    }

    gridView = new CentralVisionView(this, this);

    colorSeq = CentralVisionState.getInstance().getColorList();
    colorIndex = CentralVisionState.getInstance().getAttemptCount();

    // The size check skips colouring when no colour list is stored, leaving the view's default
    // background.
    if (colorSeq.size() > 0)
    {

      // Pairs with the paint colour in CentralVisionView: code 1 draws black lines on white, and
      // every other code draws on black.
      switch (colorSeq.get(colorIndex))
      {
          case 0:
            gridView.setBackgroundColor(Color.BLACK);
            break;
          case 1:
            gridView.setBackgroundColor(Color.WHITE);
            break;
          case 2:
            gridView.setBackgroundColor(Color.BLACK);
            break;
          case 3:
            gridView.setBackgroundColor(Color.BLACK);
            break;
          case 4:
            gridView.setBackgroundColor(Color.BLACK);
            break;
          default:
            gridView.setBackgroundColor(Color.BLACK);
          break;

      }
    }

    setContentView(gridView);

    try
    {
      preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
      preferencesEditor = preferences.edit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    gridView.setOnTouchListener(new TestTouchListener(this));

    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // Grid spacing depends on the screen density
    switch (displayMetrics.densityDpi)
    {
      case DisplayMetrics.DENSITY_LOW:
        gridSpacing = 10;
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        gridSpacing = 15;
        break;
      case DisplayMetrics.DENSITY_HIGH:
        gridSpacing = 23;
        break;
      case DisplayMetrics.DENSITY_TV:
        gridSpacing = 30;
        break;
      case DisplayMetrics.DENSITY_XHIGH:
        gridSpacing = 30;
        break;
      case DisplayMetrics.DENSITY_XXHIGH:
        gridSpacing = 35;
        break;
      // Densities not listed above fall back to 30.
      default:
        gridSpacing = 30;
        break;
    }
    scheduleTimeout();
  }

  @Override
  public void onDestroy()
  {
    // Cancelling before super.onDestroy stops the pending check from running against a destroyed
    // activity.
    cancelTimeout();
    super.onDestroy();
  }

}
