/*
 * Binds the refresh layout, recycler and empty-state text of MyOrderFragment from its root view,
 * and clears them on unbind. Binding fails at once if a view id is missing or the view has another
 * type.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.spark.huabang.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
    private MyOrderFragment target;

    public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view is of another type.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.tv_gone = Utils.findRequiredViewAsType(source, R.id.tv_gone, "field 'tv_gone'", TextView.class);
    }

    @Override
    public void unbind() {
        MyOrderFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.mRecycler = null;
        target.tv_gone = null;
    }
}
