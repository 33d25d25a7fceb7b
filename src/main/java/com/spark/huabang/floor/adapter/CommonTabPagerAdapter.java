/*
 * Supplies a ViewPager with a fixed page count and title list and hands fragment creation to a
 * callback interface.
 */
package com.spark.huabang.floor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Floor tabs of the home page: count pages titled by the floor names; each page's fragment is
 * asked from the listener set with setListener.
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private List<String> names;
    private TabPagerListener listener;

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> names, Context context) {
        super(fm);
        this.count = count;
        this.names = names;
    }

    /**
     * Must be called before the pager first asks for a page; getItem calls the listener without a
     * null check.
     */
    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // names must hold at least count entries, or a title lookup past its end throws
        // IndexOutOfBoundsException.
        return names.get(position);
    }
}
