/*
 * Serves a caller-built fragment list to a ViewPager: page n is list entry n and the page count is
 * the list size.
 */
package com.dalbenex.result;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ResultPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public ResultPagerAdapter(final FragmentManager supportFragmentManager,
                              final List<Fragment> pages) {
        super(supportFragmentManager);
        // The list is kept by reference, not copied.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(final int number) {
        return this.pages.get(number);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }
}
