/*
 * Second-phase view that inverts RedCircleView's colors: a white disc of the activity's outer
 * radius with a black center dot of the inner radius, centered on the canvas.
 */
package com.dalbenex.test.red;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

class WhiteCircleView extends View {
	
	Paint blackPaint;
	Paint whitePaint;

	final TestActivityRed activity;
	
	public WhiteCircleView(TestActivityRed activity, Context context) {
		super(context);
		this.activity = activity;
		
		blackPaint = new Paint();
		blackPaint.setAntiAlias(true);
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);

		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float canvasCenterX = canvas.getWidth() / 2.0F;
		float canvasCenterY = canvas.getHeight() / 2.0F;

		canvas.drawCircle(canvasCenterX, canvasCenterY, activity.outerRadius, whitePaint);
		canvas.drawCircle(canvasCenterX, canvasCenterY, activity.innerRadius, blackPaint);

		// fadeInView is the instance FadeOutAnimationListener installs, which is this view, so the
		// white disc sits on a red background.
		activity.fadeInView.setBackgroundColor(Color.RED);
	}
	
}
