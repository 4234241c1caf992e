/*
 * Full-screen stimulus view that draws a red disc with a small black center dot, both centered on
 * the canvas. The radii are read from TestActivityRed on every draw, so they follow the
 * density-based values chosen in onCreate.
 */
package com.dalbenex.test.red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

class RedCircleView extends View {

	Paint blackPaint;
	Paint redPaint;
	
	final TestActivityRed activity;

	public RedCircleView(TestActivityRed activity, Context context) {
		super(context);
		this.activity = activity;
		
		blackPaint = new Paint();
		blackPaint.setAntiAlias(true);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		
		redPaint = new Paint();
		redPaint.setAntiAlias(true);
		redPaint.setColor(Color.RED);
		redPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float canvasCenterX = canvas.getWidth() / 2.0F;
		float canvasCenterY = canvas.getHeight() / 2.0F;

		canvas.drawCircle(canvasCenterX, canvasCenterY, activity.outerRadius, redPaint);
		canvas.drawCircle(canvasCenterX, canvasCenterY, activity.innerRadius, blackPaint);

		// circleView is this view itself, so the red disc ends up on a white background.
		activity.circleView.setBackgroundColor(Color.WHITE);
	}
	
}
