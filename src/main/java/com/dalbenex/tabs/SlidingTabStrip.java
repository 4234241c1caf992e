/*
 * Draws the row of tab titles with a colored underline beneath the selected title and a border
 * along the bottom edge. The page listener feeds it the selected index and the swipe fraction
 * through onViewPagerPageChanged. onDraw then slides the underline toward the next title by that
 * fraction and blends its color. Underline colors come from a custom colorizer when one is set,
 * otherwise from a built-in colorizer seeded with one default color.
 */
package com.dalbenex.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int bottomBorderColor;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final SimpleTabColorizer defaultTabColorizer;

    /**
     * Index of the title the underline starts from; onDraw needs it to be a valid child index
     * whenever the strip has children.
     */
    private int selectedPosition;
    /**
     * Swipe fraction toward the next title, 0 at rest and rising toward 1.
     */
    private float positionOffset;

    /**
     * Takes precedence over the default colorizer while non-null.
     */
    private TabColorizer customTabColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this call neither the underline nor the
        // border is drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        // Uses the theme's foreground RGB with a fixed low alpha as the border color.
        bottomBorderColor = withAlpha(outValue.data, (byte) 0x26);

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setColors(0xFF33B5E5);

        bottomBorderThickness = (int) (0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // Converts dp to pixels; for example, a density of 2.0 gives a 6 px underline.
        selectedIndicatorThickness = (int) (3.0f * density);
        selectedIndicatorPaint = new Paint();
    }

    /**
     * Weights color1 by ratio and color2 by the remainder, truncating each channel and dropping
     * alpha; with a ratio of 0.25, reds of 200 and 0 give 50.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        // Requests a redraw so the new position shows on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final TabColorizer tabColorizer;
        if (customTabColorizer != null) {
            tabColorizer = customTabColorizer;
        } else {
            tabColorizer = defaultTabColorizer;
        }

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Blends and moves only partway through a swipe when a next title exists; the last tab
            // keeps its own bounds and color.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor gets weight positionOffset, so the color shifts fully to it as the
                    // swipe completes.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Interpolates the edges linearly; an offset of 0.25 with lefts of 100 and 300
                // gives 150.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Bottom border along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    void setCustomTabColorizer(TabColorizer customTabColorizer) {
        // Redraws so the new colorizer is used right away.
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Drops any custom colorizer so the given colors take effect through the default one.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;

        defaultTabColorizer.setColors(colors);
        invalidate();
    }

}
