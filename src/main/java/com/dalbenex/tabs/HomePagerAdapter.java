/*
 * Supplies the home pager's fragments, taking the page count and titles from
 * HomeActivity.tabTitles and building each page on demand as a workout or history fragment.
 * setInitialPosition must be called before a page is created to affect that page's arguments.
 */
package com.dalbenex.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalbenex.tabs.history.HistoryFragment;
import com.dalbenex.tabs.workout.WorkoutFragment;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

class HomePagerAdapter extends CacheFragmentStatePagerAdapter {

    /**
     * Only checked for being positive; its actual value is not passed to the fragments.
     */
    private int initialPosition;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return HomeActivity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return HomeActivity.tabTitles[position];
    }

    @Override
    protected Fragment createItem(final int position) {
        Fragment newFragment = null;
        // Positions repeat every three: 0, 3 and 6 give WorkoutFragment, and any other position,
        // such as 1 or 2, gives HistoryFragment.
        switch (position % 3) {
            case 0:
                newFragment = new WorkoutFragment();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    // Any positive initialPosition stores 1 under this key, so values of 2 and 5
                    // give the same argument.
                    args.putInt("ARG_INITIAL_POSITION", 1);
                    newFragment.setArguments(args);
                }
                break;
            default:
                newFragment = new HistoryFragment();
                if (initialPosition > 0 ) {
                    Bundle args = new Bundle();
                    args.putInt("ARG_INITIAL_POSITION", 1);
                    newFragment.setArguments(args);
                }
                break;
        }
        return newFragment;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

}
