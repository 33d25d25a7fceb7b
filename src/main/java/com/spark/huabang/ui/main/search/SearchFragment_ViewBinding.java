/*
 * Connects SearchFragment's fields to views in its inflated layout and releases them again. The
 * constructor looks up each of the thirteen ids in source, casts the view to the field's type and
 * assigns it; it therefore needs the fragment's layout to be inflated first. unbind nulls every
 * field so the fragment stops referencing views after they are torn down.
 */
package com.spark.huabang.ui.main.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.huabang.R;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.view.SearchTipsGroupView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SearchFragment target;

  /**
   * The quoted field names are used in the exception message when a required id is missing or has
   * the wrong view type.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Assigned without a cast because the field is declared as a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.mBackTv, "field 'mBackTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    target.stgv_search = Utils.findRequiredViewAsType(source, R.id.stgv_search, "field 'stgv_search'", SearchTipsGroupView.class);
    target.gv_hot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gv_hot'", MeasureGridView.class);
    target.llt_hot = Utils.findRequiredViewAsType(source, R.id.llt_hot, "field 'llt_hot'", LinearLayout.class);
    target.gv_search = Utils.findRequiredViewAsType(source, R.id.gv_search, "field 'gv_search'", MeasureGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails fast instead of silently clearing an already-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mBackTv = null;
    target.mTitleTv = null;
    target.headerLayout = null;
    target.ed_search = null;
    target.img_clear = null;
    target.iv_voice = null;
    target.img_search = null;
    target.stgv_search = null;
    target.gv_hot = null;
    target.llt_hot = null;
    target.gv_search = null;
    target.scrollView = null;
  }
}
