/*
 * Builds its own round background from the app accent colour, with a darker circle while pressed,
 * and exposes package-level hooks that set its pressed state or click it from other views.
 */
package com.dalbenex.floatingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dalbenex.R;

/**
 * Round button with its icon in the middle. Its label, when the menu gives it one, forwards
 * presses and taps to it.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ContextCompat.getColor(context, R.color.accent);
        StateListDrawable background = new StateListDrawable();
        // The pressed entry is added first because a StateListDrawable uses the first entry that
        // matches, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(darker(color)));
        background.addState(new int[0], circle(color));
        setBackground(background);
        setScaleType(ScaleType.CENTER);
        setPadding(0, 0, 0, 0);
        ViewCompat.setElevation(this, 6 * getResources().getDisplayMetrics().density);
    }

    static int darker(int color) {
        // Halves each colour channel and keeps alpha; masking with 0xFEFEFE drops each channel's
        // low bit so the shift moves nothing into the next channel, e.g. 0xCC333333 becomes
        // 0xCC191919.
        return (color & 0xFF000000) | ((color & 0xFEFEFE) >> 1);
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    void onButtonPressed() {
        setPressed(true);
    }

    void onButtonTapped() {
        // Clears the press before performClick so the button is not left drawn as pressed.
        setPressed(false);
        performClick();
    }
}
