/*
 * Binds the fragment's view fields from the inflated layout by id, and fails with an error naming
 * the field if a required view is missing or of the wrong type. Only the select-all box and the
 * add-to-cart text get click listeners here, wrapped in DebouncingOnClickListener so rapid repeat
 * taps collapse into one. Those two views are kept in fields so unbind can detach them later. The
 * search, sort and category views are only assigned, and the fragment sets their listeners itself.
 * unbind must be called at most once per binding.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spark.huabang.R;

public class BuyRecentlyFragment_ViewBinding implements Unbinder {
    private BuyRecentlyFragment target;

    /**
     * Held only so unbind can remove the listener from the cb_all view.
     */
    private View view7f090135;
    private View view7f09015a;

    @UiThread
    public BuyRecentlyFragment_ViewBinding(final BuyRecentlyFragment target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.cb_all, "field 'mCbAll' and method 'allClick'");
        target.mCbAll = Utils.castView(view, R.id.cb_all, "field 'mCbAll'", CheckBox.class);
        view7f090135 = view;
        // Forwards clicks to allClick, which then reads the box's new checked state.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'addCartClick'");
        target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
        view7f09015a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCartClick();
            }
        });
        
        // 搜索框相关控件
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        
        // 排序筛选控件
        target.mTvSortCount = Utils.findRequiredViewAsType(source, R.id.tv_sort_count, "field 'mTvSortCount'", TextView.class);
        target.mTvSortAll = Utils.findRequiredViewAsType(source, R.id.tv_sort_all, "field 'mTvSortAll'", TextView.class);
        target.mTvSortQuality = Utils.findRequiredViewAsType(source, R.id.tv_sort_quality, "field 'mTvSortQuality'", TextView.class);
        target.mTvCategoryFilter = Utils.findRequiredViewAsType(source, R.id.tv_category_filter, "field 'mTvCategoryFilter'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyRecentlyFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first one cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mCbAll = null;
        target.mTvAddCart = null;
        
        // 清空搜索框相关控件
        target.mEtSearch = null;
        target.mIvSearch = null;
        
        // 清空排序筛选控件
        target.mTvSortCount = null;
        target.mTvSortAll = null;
        target.mTvSortQuality = null;
        target.mTvCategoryFilter = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the released fragment.
        view7f090135.setOnClickListener(null);
        view7f090135 = null;
        view7f09015a.setOnClickListener(null);
        view7f09015a = null;
    }
}
