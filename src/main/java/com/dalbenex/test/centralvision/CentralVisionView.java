/*
 * Custom view that draws the central vision grid: a centre dot and evenly spaced lines whose
 * colour comes from the current round's entry in the shared colour list. TestActivityCentralVision
 * supplies the spacing and sets a contrasting background.
 */
package com.dalbenex.test.centralvision;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

class CentralVisionView extends View
{
  final TestActivityCentralVision activity;

  Paint paint = new Paint();

  public CentralVisionView(TestActivityCentralVision activity, Context context)
  {
    super(context);
    this.activity = activity;

    activity.colorSeq = CentralVisionState.getInstance().getColorList();
    activity.colorIndex = CentralVisionState.getInstance().getAttemptCount();

    if (activity.colorSeq != null)
    {

      // The round number picks the entry, e.g. attemptCount 2 reads the third code; codes 0 to 4
      // map to the paint colours below.
      switch (activity.colorSeq.get(activity.colorIndex))
      {
          case 0:
            this.paint.setColor(Color.WHITE);
            break;
          case 1:
            this.paint.setColor(Color.BLACK);
            break;
          case 2:
            this.paint.setColor(Color.RED);
            break;
          case 3:
            this.paint.setColor(Color.BLUE);
            break;
          case 4:
            this.paint.setColor(Color.YELLOW);
            break;
          default:
            activity.gridView.setBackgroundColor(Color.BLACK);
          break;
      }
    }
  }

  // Draws a centre dot and a grid spreading outwards from the centre
  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // Dot radius is a third of the spacing by integer division, so 30 gives 10 and 23 gives 7;
    // gridSpacing is read on every draw, so the density value set after construction is the one
    // used.
    canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, activity.gridSpacing / 3, this.paint);

    // Lines step outwards from the centre so that one line crosses the dot; width 1080 and spacing
    // 30 give vertical lines at 540, 510 down to 30 and 540, 570 up to 1050, the centre line drawn
    // twice.
    for (int i = canvas.getWidth() / 2; i > 0; i = i - activity.gridSpacing)
    {
      canvas.drawLine(i, 0, i, canvas.getHeight(), this.paint);
    }
    for (int i = canvas.getHeight() / 2; i > 0; i = i - activity.gridSpacing)
    {
      canvas.drawLine(0, i, canvas.getWidth(), i, this.paint);
    }
    for (int i = canvas.getWidth() / 2; i < canvas.getWidth(); i = i + activity.gridSpacing)
    {
      canvas.drawLine(i, 0, i, canvas.getHeight(), this.paint);
    }
    for (int i = canvas.getHeight() / 2; i < canvas.getHeight(); i = i + activity.gridSpacing)
    {
      canvas.drawLine(0, i, canvas.getWidth(), i, this.paint);
    }
  }
}
