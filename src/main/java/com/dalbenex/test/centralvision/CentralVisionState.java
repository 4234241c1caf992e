/*
 * Process-wide singleton that carries the central vision test's progress between the grid and
 * answers screens: the round counter, answer tallies, per-eye flags, the flag that places the
 * close-your-eye dialog, and the colour list the grid indexes by round. The instance is created on
 * the first getInstance call and held in a static field, so it survives each activity being
 * finished and recreated.
 */
package com.dalbenex.test.centralvision;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

public class CentralVisionState
{
  /**
   * attemptCount is the round number and the index into colorList; primaryCount and secondaryCount
   * tally none-of-the-above answers before and after the dialog.
   */
  private int attemptCount, primaryCount, secondaryCount;
  private GradientDrawable backgroundDrawable;
  private boolean timerRunning = false, leftEyeAffected = false, rightEyeDone = false, rightEyeAffected = false;
  private boolean showDialogNext, answersStarted;
  /**
   * Starts empty; setColorList replaces the reference rather than copying the list.
   */
  private ArrayList<Integer> colorList = new ArrayList<Integer>();

  private static CentralVisionState uniqueInstance;

  /**
   * A fresh instance starts at round 0 with the dialog still to come and the answers screen not
   * open.
   */
  private CentralVisionState()
  {
    setBackgroundDrawable(new GradientDrawable());
    setAttemptCount(0);
    setPrimaryCount(0);
    setSecondaryCount(0);
    setShowDialogNext(true);
    setAnswersStarted(false);
  }

  public static CentralVisionState getInstance()
  {
    if (uniqueInstance == null)
    {
      uniqueInstance = new CentralVisionState();
    }

    return uniqueInstance;
  }

  public void setSecondaryCount(int secondaryCount)
  {
    this.secondaryCount = secondaryCount;
  }

  public int getPrimaryCount()
  {
    return primaryCount;
  }

  public void setPrimaryCount(int count)
  {
    this.primaryCount = count;
  }

  public boolean isLeftEyeAffected()
  {
    return leftEyeAffected;
  }

  public void setLeftEyeAffected(boolean val)
  {
    this.leftEyeAffected = val;
  }

  public void setRightEyeDone(boolean val)
  {
    this.rightEyeDone = val;
  }

  public void setTimerRunning(boolean val)
  {
    this.timerRunning = val;
  }

  public void setBackgroundDrawable(GradientDrawable gradientDrawable)
  {
    this.backgroundDrawable = gradientDrawable;
  }

  public boolean isShowDialogNext()
  {
    return this.showDialogNext;
  }

  public void setAttemptCount(int val)
  {
    this.attemptCount = val;
  }

  public void setShowDialogNext(boolean val)
  {
    this.showDialogNext = val;
  }

  public void setColorList(ArrayList<Integer> list)
  {
    this.colorList = list;
  }

  public ArrayList<Integer> getColorList()
  {
    return this.colorList;
  }

  public void setAnswersStarted(boolean started)
  {
    this.answersStarted = started;
  }

  public boolean hasAnswersStarted()
  {
    return this.answersStarted;
  }

  public int getSecondaryCount()
  {
    return secondaryCount;
  }

  /**
   * Clears the counters and every boolean except showDialogNext; backgroundDrawable is left as it
   * was.
   */
  public void reset()
  {
    this.primaryCount = 0;
    this.secondaryCount = 0;
    this.attemptCount = 0;
    this.setAnswersStarted(false);
    this.setLeftEyeAffected(false);
    this.setTimerRunning(false);
    this.setRightEyeAffected(false);
    this.setRightEyeDone(false);
  }

  public int getAttemptCount()
  {
    return this.attemptCount;
  }

  public boolean isRightEyeAffected()
  {
    return rightEyeAffected;
  }

  public void setRightEyeAffected(boolean val)
  {
    this.rightEyeAffected = val;
  }
}
