/*
 * setViewPager wires everything: it clears old tabs, stores the pager in a static field shared by
 * every instance, registers a page listener and inflates one tab per adapter page.
 * setCustomTabView must be called first, because inflation uses its layout and text view ids, and
 * the pager needs an adapter. scrollToTab keeps the chosen tab in view, with titleOffset of room
 * before it.
 */
package com.dalbenex.tabs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs over a ViewPager: one tab view per page, built from a custom layout,
 * with the strip's indicator following the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Static, so the pager set last by any SlidingTabLayout is the one all of them see.
     */
    static ViewPager viewPager;
    final SlidingTabStrip tabStrip;
    ViewPager.OnPageChangeListener pageChangeListener;

    private final int titleOffset;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // 24 dp keeps part of the previous tab in sight when scrolling to a tab.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        pager.addOnPageChangeListener(new SlidingTabPageListener(this));
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        View.OnClickListener tabClickListener = new SlidingTabClickListener(this);
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating with tabStrip as parent, but not attached, gives the view layout params of
            // the strip's type; addView at the end of the loop attaches it.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            // Width 0 with weight 1 gives each tab an equal share of the strip's width.
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            // One click listener instance serves every tab.
            tabView.setOnClickListener(tabClickListener);
            // Only the pager's current page starts selected.
            tabView.setSelected(i == current);
            tabStrip.addView(tabView);
        }
        tabStrip.onViewPagerPageChanged(current, 0f);
    }

    void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes and an empty strip are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        int targetScrollX = tabStrip.getChildAt(tabIndex).getLeft() + positionOffset;
        // Only tab 0 with no offset scrolls without the margin; at density 2, a tab whose left
        // edge is at 300 px scrolls to 252 px, leaving 48 px of the previous tab visible.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }
}
