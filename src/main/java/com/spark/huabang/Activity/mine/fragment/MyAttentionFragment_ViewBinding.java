/*
 * Assigns the fragment's view fields from views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a missing view or a view of the wrong type
 * fails at bind time.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.huabang.R;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.widget.NestedListView;

public class MyAttentionFragment_ViewBinding implements Unbinder {
    private MyAttentionFragment target;

    public MyAttentionFragment_ViewBinding(MyAttentionFragment target, View source) {
        this.target = target;

        target.tv_gone = Utils.findRequiredViewAsType(source, R.id.tv_gone, "field 'tv_gone'", TextView.class);
        target.ch_full = Utils.findRequiredViewAsType(source, R.id.ch_full, "field 'ch_full'", CheckBox.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_my_attention, "field 'listView'", NestedListView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MeasureGridView.class);
        target.tv_add_shop_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_shop_cart, "field 'tv_add_shop_cart'", TextView.class);
    }

    @Override
    public void unbind() {
        MyAttentionFragment target = this.target;
        // A second unbind is rejected. The target reference is dropped before the fragment's
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_gone = null;
        target.ch_full = null;
        target.listView = null;
        target.gridView = null;
        target.tv_add_shop_cart = null;
    }
}
