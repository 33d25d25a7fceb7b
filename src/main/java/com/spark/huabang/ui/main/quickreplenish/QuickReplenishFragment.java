/*
 * Builds the quick-replenish screen the first time it becomes visible: a title bar with a scan
 * button, four tabs and a three-page pager. Tab selection and page swipes drive each other through
 * the two listeners, and mCurrentPosition remembers the last real page so the promotion tab can
 * bounce back to it. Scan results return through onActivityResult and open the search screen with
 * the decoded text.
 */
package com.spark.huabang.ui.main.quickreplenish;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.spark.huabang.Activity.SelectInfoActivity;
import com.spark.huabang.Activity.mine.adapter.QuickReplenishAdapter;
import com.spark.huabang.Activity.mine.fragment.BuyRecentlyFragment;
import com.spark.huabang.Activity.mine.fragment.MyAttentionFragment;
import com.spark.huabang.Activity.mine.fragment.MyOrderFragment;
import com.spark.huabang.R;
import com.spark.huabang.ui.base.BaseFragment;
import com.spark.huabang.utils.CommonUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速补货 tab: 最近购买 / 我的收藏 / 我的订单 pages, a 促销 tab that opens the daily-offer list
 * instead of a page, and a scan button whose result is searched as a keyword.
 */
public class QuickReplenishFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Request code matched in onActivityResult to pick out scan results.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * The last tab has no page.
     */
    private static final int TAB_PROMOTION = 3;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the last tab that has a page, from 0 to 2; it starts at 0, which matches the first
     * tab being selected when the tabs are added.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_replenish;
    }

    @Override
    protected void initView() {
        // Runs in initView each time the view is created, so it always comes before any scan
        // started from the title bar.
        ZXingLibrary.initDisplayOpinion(getActivity());
    }

    /**
     * The tab is built the first time it is shown, so its pages load their lists only then, not
     * when HomeActivity creates all five tabs at start-up.
     */
    @Override
    protected void lazyInitData() {
        // getView is non-null here because BaseFragment dispatches only after onViewCreated.
        View view = getView();
        TitleBarr titlebarr = (TitleBarr) view.findViewById(R.id.tb_buhuo);
        CommonUtils.setHeadColor(getContext(), titlebarr.getView(R.id.titleBarLayout));
        titlebarr.setTvTitle("快速补货");
        titlebarr.setRbMessage(R.mipmap.saoyisao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }, "");
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The tabs are added before the listener is attached, so the automatic selection of the
        // first tab never reaches onTabSelected.
        mTabLayout.addTab(mTabLayout.newTab().setText("最近购买"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我的收藏"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我的订单"));
        mTabLayout.addTab(mTabLayout.newTab().setText("促销"));
        // Pages match the first three tabs by index; the fourth tab has no fragment, so positions
        // 0 to 2 are the only pages.
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new BuyRecentlyFragment());
        listFragment.add(new MyAttentionFragment());
        listFragment.add(new MyOrderFragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mViewPager.setAdapter(new QuickReplenishAdapter(getChildFragmentManager(), listFragment));
        // All three pages stay alive: a BaseLoadFragment keeps its first view but loses its bound
        // views in onDestroyView, so a page must not be destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab p1) {
        // The 促销 tab has no page: it opens the daily-offer list and the previous tab is selected
        // again, which calls this method with the old position.
        if (p1.getPosition() == TAB_PROMOTION) {
            Intent i = new Intent(getActivity(), SelectInfoActivity.class);
            i.putExtra("activity", "2");
            startActivity(i);
            // Selecting mCurrentPosition again keeps the tab strip on a real page; the pager
            // itself never moved.
            mTabLayout.getTabAt(mCurrentPosition).select();
        } else {
            // Only positions backed by a page are stored, so mCurrentPosition stays between 0 and
            // 2.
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

    /**
     * The onTabSelected call this triggers sets the pager to the page it already shows, so the two
     * listeners do not loop.
     */
    @Override
    public void onPageSelected(int p1) {
        // Keeps the tab in step when the page is swiped.
        mTabLayout.getTabAt(p1).select();
    }

    @Override
    public void onPageScrolled(int p1, float p2, int p3) {
    }

    @Override
    public void onPageScrollStateChanged(int p1) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE) {
            // An activity that finishes without setting data returns null, so both checks end
            // quietly, without a toast.
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries the decoded text, used as the search keyword; type 2 means decoding
            // failed.
            if (bundle.getInt("result_type") == 1) {
                Intent i = new Intent(getActivity(), SelectInfoActivity.class);
                // The decoded text is passed unchanged as keyword, and the activity extra used by
                // the promotion tab is not set.
                i.putExtra("keyword", bundle.getString("result_string"));
                startActivity(i);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.makeToastShort("解析二维码失败");
            }
        }
    }
}
