/*
 * Keeps the tab strip's underline and scroll position in step with the pager and passes every
 * callback on to the layout's optional pageChangeListener. onPageScrolled moves the underline
 * continuously during a swipe. onPageSelected snaps the underline only when no scroll is in
 * progress, using the last state recorded by onPageScrollStateChanged.
 */
package com.dalbenex.tabs;

import android.support.v4.view.ViewPager;
import android.view.View;

class SlidingTabPageListener implements ViewPager.OnPageChangeListener {

    final SlidingTabLayout tabLayout;

    /**
     * Starts at the int default 0, which equals SCROLL_STATE_IDLE, until the first state change.
     */
    private int scrollState;

    SlidingTabPageListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag or settle, onPageScrolled already positions the strip, so the snap is
        // skipped.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.onViewPagerPageChanged(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }

        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            // Selects only the title at the new position and clears the rest.
            tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
        }
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        // Guards getChildAt against out-of-range positions, including before any titles are added.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        tabLayout.tabStrip.onViewPagerPageChanged(position, positionOffset);

        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Scrolls by the fraction of the current tab already swiped; for example, an offset of 0.5
        // on a 200 px tab adds 100 px.
        int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;
        tabLayout.scrollToTab(position, extraOffset);

        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (tabLayout.pageChangeListener != null) {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

}
