/*
 * Draws the chart shown on the test screen, choosing one of three patterns from the shared fields
 * of TestActivityAstigmatism. The constructor reads the order list and attempt count from
 * AstigmatismTestState and maps the current entry to a circleStyle. onDraw then reads the sizes
 * that TestActivityAstigmatism set for the screen and draws around the canvas centre.
 */
package com.dalbenex.test.astigmatism;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

class AstigmatismChartView extends View {

    final TestActivityAstigmatism owner;
    Paint paint;

    public AstigmatismChartView(TestActivityAstigmatism testActivityAstigmatism, Context context) {
        super(context);
        paint = new Paint();
        owner = testActivityAstigmatism;
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(testActivityAstigmatism.strokeWidth);
        // With the order 0, 1, 2, 3 that TestActivityAstigmatism stores, attempt counts 0 to 3
        // give styles 0, 1, 0 and 2. With a null order, or one of two or fewer entries,
        // circleStyle keeps its current value.
        testActivityAstigmatism.order = AstigmatismTestState.getInstance().getOrder();
        testActivityAstigmatism.currentIndex = AstigmatismTestState.getInstance().getAttemptCount();
        if (testActivityAstigmatism.order != null && testActivityAstigmatism.order.size() > 2) {
            switch (testActivityAstigmatism.order.get(testActivityAstigmatism.currentIndex)) {
                case 0:
                    testActivityAstigmatism.circleStyle = 0;
                    break;
                case 1:
                    testActivityAstigmatism.circleStyle = 1;
                    break;
                case 2:
                    testActivityAstigmatism.circleStyle = 0;
                    break;
                case 3:
                    testActivityAstigmatism.circleStyle = 2;
                    break;
                default:
                    testActivityAstigmatism.circleStyle = 2;
                    break;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = canvas.getWidth() / 2.0f;
        float cy = canvas.getHeight() / 2.0f;

        // Style 0 draws concentric rings from ringStep up to just below maxRadius. With ringStep
        // 15 and maxRadius 340 that gives radii 15, 30 up to 330, which is 22 rings.
        if (owner.circleStyle == 0) {
            paint.setStrokeWidth(owner.strokeWidth);
            for (int r = owner.ringStep; r < owner.maxRadius; r = r + owner.ringStep) {
                canvas.drawCircle(cx, cy, r, paint);
            }
        } else if (owner.circleStyle == 1) {
            paint.setStrokeWidth(owner.lineWidth);
            canvas.drawCircle(cx, cy, owner.innerRadius, paint);
            for (int angle = owner.lineStepDegrees; angle <= 360; angle = angle + owner.lineStepDegrees) {
                float endX = cx + (float) (owner.maxRadius * cos(toRadians(angle)));
                float endY = cy + (float) (owner.maxRadius * sin(toRadians(angle)));

                float startX = cx + (float) (owner.innerRadius * cos(toRadians(angle)));
                float startY = cy + (float) (owner.innerRadius * sin(toRadians(angle)));
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        } else {
            paint.setStrokeWidth(owner.lineWidth);
            for (int angle = 0; angle < 360; angle = angle + 36) {
                float endX = cx + (float) (owner.maxRadius * cos(toRadians(angle)));
                float endY = cy + (float) (owner.maxRadius * sin(toRadians(angle)));

                float startX = cx + (float) (owner.innerRadius * cos(toRadians(angle)));
                float startY = cy + (float) (owner.innerRadius * sin(toRadians(angle)));
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
            for (int angle = 12; angle < 360; angle = angle + 12) {
                float endX = cx + (float) (owner.maxRadius * cos(toRadians(angle)));
                float endY = cy + (float) (owner.maxRadius * sin(toRadians(angle)));

                float startX = cx + (float) ((owner.innerRadius + 40) * cos(toRadians(angle)));
                float startY = cy + (float) ((owner.innerRadius + 40) * sin(toRadians(angle)));
                canvas.drawLine(startX, startY, endX, endY, paint);
            }
        }
    }
}
