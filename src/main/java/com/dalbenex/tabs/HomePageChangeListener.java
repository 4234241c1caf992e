/*
 * Reports home pager navigation to analytics and keeps the activity header in sync. Each page
 * selection logs a click event for pages 0 to 2 and then updates the header. Each time scrolling
 * settles into the idle state, a view event is logged for page 0 or 1.
 */
package com.dalbenex.tabs;

import android.support.v4.view.ViewPager;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions above 2 log nothing but still reach the header update below.
        if (position == 0) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "workout_clicked");
        } else if (position == 1) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "feed_clicked");
        } else if (position == 2) {
            AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "status_clicked");
        }
        // Runs for every selected page, so the header is shown only while the activity reports it
        // is at the top.
        activity.setHeaderShown(activity.isHeaderAtTop());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Logs the page that the pager comes to rest on.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        // Page 2 and beyond log no view event when the pager settles.
        if (activity.pager.getCurrentItem() == 0) {
            AnalyticsManager.getInstance().sendItemView(AppItem.MAIN_WORKOUT);
        } else if (activity.pager.getCurrentItem() == 1) {
            AnalyticsManager.getInstance().sendItemView(AppItem.MAIN_PROGRESS);
        }
    }

}
