/*
 * Binds CateFragment's four view fields to views found by id in the given root, and clears them
 * again in unbind.
 */
package com.spark.huabang.ui.main.cate;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.huabang.R;

public class CateFragment_ViewBinding implements Unbinder {
  private CateFragment target;

  @UiThread
  public CateFragment_ViewBinding(CateFragment target, View source) {
    this.target = target;

    // findRequiredView fails for a missing id and names the field in its message; the typed
    // variants also check the view class.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.layoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'layoutSelect'", LinearLayout.class);
    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.LeftRecyclerView, "field 'leftRecyclerView'", RecyclerView.class);
    target.RightRecyclerView = Utils.findRequiredViewAsType(source, R.id.RightRecyclerView, "field 'RightRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CateFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.layoutSelect = null;
    target.leftRecyclerView = null;
    target.RightRecyclerView = null;
  }
}
