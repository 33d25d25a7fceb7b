/*
 * Hosts the quick-restock screen: a title bar with back and scan buttons, a two-tab strip and a
 * pager holding a single recent-purchases fragment. The first tab shows that fragment. Choosing
 * the second tab opens SelectInfoActivity instead and snaps the strip back to the last real tab.
 * The scan button starts the ZXing capture screen, and a successful scan is forwarded to
 * SelectInfoActivity as a search keyword. Tab and pager listeners keep the strip and the pager in
 * step in both directions.
 */
package com.spark.huabang.Activity.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.mine.adapter.QuickReplenishAdapter;
import com.spark.huabang.Activity.mine.fragment.BuyRecentlyFragment;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseLoadActivity;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.LogUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

public class QuickReplenishActivity extends BaseLoadActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private TitleBarr titlebarr;
    private List<Fragment> mListFragment;
    private QuickReplenishAdapter mAdapter;
    private int mCurrentPosition;
    /**
     * Matches the capture screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 1234;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quick_replenish;
    }

    @Override
    protected void init() {
        // Display metrics are initialised for the ZXing library before the scan button can launch
        // the capture screen.
        ZXingLibrary.initDisplayOpinion(this);
        CommonUtils.setStatusBarColor(this);
        titlebarr = (TitleBarr) findViewById(R.id.tb_buhuo);
        titlebarr.setTvTitle("快速补货");
        titlebarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarr.setRbMessage(R.mipmap.saoyisao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickReplenishActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, "");
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.addTab(mTabLayout.newTab().setText("最近购买"));
        mTabLayout.addTab(mTabLayout.newTab().setText("促销"));
        mListFragment = new ArrayList<>();
        // Only one page exists, so the pager has position 0 alone and the second tab never maps to
        // a page.
        mListFragment.add(new BuyRecentlyFragment());
        mAdapter = new QuickReplenishAdapter(getSupportFragmentManager(), mListFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab p1) {
        // Tab 1 has no page. It opens SelectInfoActivity with extra "activity" set to "2", then
        // reselects the tab at mCurrentPosition. That re-enters this method with that position and
        // keeps the pager where it was.
        if (p1.getPosition() == 1) {
            Intent i = new Intent(this, SelectInfoActivity.class);
            i.putExtra("activity", "2");
            startActivity(i);
            mTabLayout.getTabAt(mCurrentPosition).select();
        } else {
            mCurrentPosition = p1.getPosition();
            mViewPager.setCurrentItem(p1.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab p1) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab p1) {
    }

    @Override
    public void onPageSelected(int p1) {
        // Mirrors a swipe back onto the strip. Selecting the tab that is already selected goes to
        // onTabReselected, which does nothing, so the two listeners do not loop.
        mTabLayout.getTabAt(p1).select();
    }

    @Override
    public void onPageScrolled(int p1, float p2, int p3) {
    }

    @Override
    public void onPageScrollStateChanged(int p1) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//处理扫描结果
        if (requestCode == REQUEST_CODE) {
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text in result_string, which becomes the keyword
            // for SelectInfoActivity. Type 2 means decoding failed and only shows a toast; any
            // other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                LogUtil.e("dingyc", "扫码回调===" + result);
                Intent i = new Intent(this, SelectInfoActivity.class);
                i.putExtra("keyword", result);
                startActivity(i);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.makeToastShort("解析二维码失败");
            }
        }
    }
}
