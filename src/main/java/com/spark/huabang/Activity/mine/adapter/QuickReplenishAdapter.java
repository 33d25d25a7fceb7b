/*
 * Feeds a ViewPager from a list of fragments. Position n shows the n-th fragment, and the page
 * count is the list size. The list reference is stored, not copied, so its order sets the page
 * order, and a position beyond it throws IndexOutOfBoundsException.
 */
package com.spark.huabang.Activity.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the quick replenish screen, one per fragment in the given list.
 */
public class QuickReplenishAdapter extends FragmentPagerAdapter {

    private List<Fragment> mListFragment;

    public QuickReplenishAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.mListFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        return mListFragment.size();
    }
}
