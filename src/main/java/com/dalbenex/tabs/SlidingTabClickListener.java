/*
 * Turns a tap on a tab title into a pager page change by finding the tapped view's index in the
 * tab strip.
 */
package com.dalbenex.tabs;

import android.view.View;

public class SlidingTabClickListener implements View.OnClickListener {

    final SlidingTabLayout tabLayout;

    public SlidingTabClickListener(SlidingTabLayout slidingTabLayout) {
        this.tabLayout = slidingTabLayout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            // Compares by identity; a view that is not in the strip changes nothing.
            if (v == tabLayout.tabStrip.getChildAt(i)) {
                SlidingTabLayout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
