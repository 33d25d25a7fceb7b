/*
 * Extends FragmentStatePagerAdapter with the fragment manager given to the constructor. getCount
 * reports zero, so a ViewPager using it has no pages to request from getItem.
 */
package com.spark.huabang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CouponPackerCheckAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentInfos ;


    public CouponPackerCheckAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
