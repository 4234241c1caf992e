/*
 * Draws a FloatingButtonView's rounded body with a drop shadow, reading colour, shadow settings,
 * corner radius and bounds from that view. Construction switches the view to a software layer and
 * prepares two paints: a fill paint carrying the shadow, and a paint using the view's shared mask
 * transfer mode. Each draw paints one rounded rectangle with both, fill first.
 */
package com.dalbenex.floatingbutton;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

class ButtonShadowDrawable extends Drawable {
    final FloatingButtonView floatingButton;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ButtonShadowDrawable(FloatingButtonView floatingButton) {
        this.floatingButton = floatingButton;
        configurePaints();
    }

    private void configurePaints() {
        // shadow layers are drawn with software rendering
        floatingButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(floatingButton.buttonColor);
        clearPaint.setXfermode(FloatingButtonView.maskXfermode);

        // The layout editor preview gets no shadow layer, only the plain fill.
        if (!floatingButton.isInEditMode()) {
            fillPaint.setShadowLayer(floatingButton.shadowRadius,
                    floatingButton.shadowDx,
                    floatingButton.shadowDy,
                    floatingButton.shadowColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Left and top are inset by the shadow radius plus the absolute offset; for example radius
        // 4, dx -2, dy 3 gives a rect starting at (6, 7).
        RectF rect = new RectF(
                floatingButton.shadowRadius + Math.abs(floatingButton.shadowDx),
                floatingButton.shadowRadius + Math.abs(floatingButton.shadowDy),
                floatingButton.buttonRight,
                floatingButton.buttonBottom
        );

        canvas.drawRoundRect(rect, floatingButton.cornerRadius, floatingButton.cornerRadius, fillPaint);
        canvas.drawRoundRect(rect, floatingButton.cornerRadius, floatingButton.cornerRadius, clearPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
