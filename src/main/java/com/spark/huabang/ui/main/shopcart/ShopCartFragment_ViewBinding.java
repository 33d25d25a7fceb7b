/*
 * Connects ShopCartFragment's fields and two click handlers to the views under a root view and
 * later undoes that. The constructor looks up each id under source and assigns it to the matching
 * fragment field, failing with the quoted field name if a view is missing or has the wrong type.
 * The back and pay views get listeners that forward to onViewClicked. unbind may run once; it
 * nulls every bound field and removes both listeners.
 */
package com.spark.huabang.ui.main.shopcart;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.huabang.R;
import com.spark.huabang.view.MeasureListView;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Kept so unbind can detach the listeners it set.
   */
  private View mBackTvView;

  private View btnPayNowView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.tvMind = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvMind'", TextView.class);
    target.rlayoutMind = Utils.findRequiredViewAsType(source, R.id.rllayout_mine_mind, "field 'rlayoutMind'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_shop_cart, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.lvCouDan = Utils.findRequiredViewAsType(source, R.id.lvCouDan, "field 'lvCouDan'", MeasureListView.class);
    target.lvReach = Utils.findRequiredViewAsType(source, R.id.lvReach, "field 'lvReach'", MeasureListView.class);
    target.lvNotReach = Utils.findRequiredViewAsType(source, R.id.lvNotReach, "field 'lvNotReach'", MeasureListView.class);
    target.lvTypeCoupon = Utils.findRequiredViewAsType(source, R.id.lvTypeCoupon, "field 'lvTypeCoupon'", MeasureListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.allPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'allPrice'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.mBackTv, "method 'onViewClicked'");
    mBackTvView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_now, "method 'onViewClicked'");
    btnPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCartFragment target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMind = null;
    target.rlayoutMind = null;
    target.listView = null;
    target.refresh = null;
    target.lvCouDan = null;
    target.lvReach = null;
    target.lvNotReach = null;
    target.lvTypeCoupon = null;
    target.scrollView = null;
    target.allPrice = null;
    target.tv_integral = null;
    target.mTitleTv = null;
    target.headerLayout = null;
    target.view = null;

    // Removing the listeners stops the views from holding on to the fragment after unbinding.
    mBackTvView.setOnClickListener(null);
    mBackTvView = null;
    btnPayNowView.setOnClickListener(null);
    btnPayNowView = null;
  }
}
