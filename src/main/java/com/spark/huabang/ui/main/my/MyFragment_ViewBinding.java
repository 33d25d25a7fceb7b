/*
 * Binds MyFragment's nine view fields by id from the inflated layout and clears them again in
 * unbind. Each lookup fails with the quoted field name if the view is absent or of the wrong type.
 */
package com.spark.huabang.ui.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.huabang.R;
import com.spark.huabang.view.CircleImageView;
import com.spark.huabang.view.MeasureGridView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Runs on the UI thread, and each view's id must be present in source.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.img_my_icon = Utils.findRequiredViewAsType(source, R.id.img_my_icon, "field 'img_my_icon'", CircleImageView.class);
    target.tv_use_name = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tv_use_name'", TextView.class);
    target.tv_use_integral = Utils.findRequiredViewAsType(source, R.id.tv_use_integral, "field 'tv_use_integral'", TextView.class);
    target.centerHeadBg = Utils.findRequiredViewAsType(source, R.id.center_head_bg, "field 'centerHeadBg'", LinearLayout.class);
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridview_1, "field 'gridView1'", MeasureGridView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.evaluate_list = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'evaluate_list'", TextView.class);
    target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridview_2, "field 'gridView2'", MeasureGridView.class);
    target.gridView3 = Utils.findRequiredViewAsType(source, R.id.gridview_3, "field 'gridView3'", MeasureGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding onto a destroyed view tree.
    target.img_my_icon = null;
    target.tv_use_name = null;
    target.tv_use_integral = null;
    target.centerHeadBg = null;
    target.gridView1 = null;
    target.tv_evaluate = null;
    target.evaluate_list = null;
    target.gridView2 = null;
    target.gridView3 = null;
  }
}
