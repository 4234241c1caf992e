/*
 * Draws its background as two layers, a shadow drawable built from this view and, inset above it,
 * a rounded box that changes with the pressed state, and pads the text so it sits inside the box.
 * Touches go to a gesture detector whose listener is given this view; the button it labels and the
 * box's right and bottom edges are kept in package-visible fields.
 */
package com.dalbenex.floatingbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The label beside a menu button: a rounded box with a shadow around the button's text. Touching
 * it presses and taps its button.
 */
public class FloatingButtonView extends TextView {

    /** Clears the box area out of the shadow pass, so the shadow shows only around the box. */
    static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * ARGB values for the box fill and its shadow; shadowDx is zero, so the shadow is offset only
     * downward, by shadowDy.
     */
    final int buttonColor = 0xCC333333;
    final int shadowColor = 0x66000000;
    final float shadowRadius;
    final float shadowDx = 0;
    final float shadowDy;
    final float cornerRadius;
    int buttonRight;
    int buttonBottom;
    final FloatingActionButton button;
    private final GestureDetector gestureDetector;

    FloatingButtonView(Context context, FloatingActionButton button) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = 2 * density;
        shadowDy = density;
        cornerRadius = 3 * density;
        this.button = button;
        gestureDetector = new GestureDetector(context, new FloatingButtonGestureListener(this));

        setText(button.getContentDescription());
        setTextColor(Color.WHITE);
        // Room for the shadow on each side: at density 2, insetX = 4 + 0 = 4 px and insetY = 4 + 2
        // = 6 px.
        int insetX = (int) (shadowRadius + Math.abs(shadowDx));
        int insetY = (int) (shadowRadius + Math.abs(shadowDy));

        StateListDrawable box = new StateListDrawable();
        // Pressed entry first, because a StateListDrawable takes the first match; the pressed fill
        // is FloatingActionButton.darker of the normal one.
        box.addState(new int[]{android.R.attr.state_pressed}, roundRect(FloatingActionButton.darker(buttonColor)));
        box.addState(new int[0], roundRect(buttonColor));
        // Layer order draws the shadow first and the box over it.
        setBackground(new LayerDrawable(new Drawable[]{
                new ButtonShadowDrawable(this),
                new InsetDrawable(box, insetX, insetY, insetX, insetY)
        }));
        // Adds 8 dp across and 4 dp down to the insets so the text clears the shadow margin: at
        // density 2, 20 px left and right and 14 px top and bottom.
        setPadding(insetX + (int) (8 * density), insetY + (int) (4 * density),
                insetX + (int) (8 * density), insetY + (int) (4 * density));
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable rect = new GradientDrawable();
        rect.setCornerRadius(cornerRadius);
        rect.setColor(color);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Box edges in view coordinates, using the same insets as the InsetDrawable: a 200 px wide
        // view at density 2 gives buttonRight 196.
        buttonRight = w - (int) (shadowRadius + Math.abs(shadowDx));
        buttonBottom = h - (int) (shadowRadius + Math.abs(shadowDy));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Up and cancel always clear the pressed look of both the label and its button, also for
        // gestures that never became a tap.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            button.setPressed(false);
        }
        // Returning true for every event keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * handleDown and handleSingleTapUp only change the label's own pressed look.
     */
    void handleDown() {
        setPressed(true);
    }

    void handleSingleTapUp() {
        setPressed(false);
    }
}
