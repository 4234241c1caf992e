/*
 * Cycles through a fixed list of indicator colors by tab position.
 */
package com.dalbenex.tabs;

class SimpleTabColorizer implements TabColorizer {

    private int[] colors;

    @Override
    public final int getIndicatorColor(int position) {
        // With three colors, position 4 wraps to colors[1].
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }

}
