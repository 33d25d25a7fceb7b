/*
 * Wires the views of MapSelectAddressActivity's layout into its fields and routes clicks on the
 * search view to the activity's onViewClicked. The constructor does every lookup up front, and
 * unbind reverses them. unbind must run at most once, because a second call finds target already
 * null and throws.
 */
package com.spark.huabang.Activity.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.spark.huabang.R;
import com.spark.huabang.view.SearchView;
import com.spark.huabang.view.TitleBarr;

public class MapSelectAddressActivity_ViewBinding implements Unbinder {
    private MapSelectAddressActivity target;

    private View mQueryView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set
     * when this runs.
     */
    public MapSelectAddressActivity_ViewBinding(MapSelectAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapSelectAddressActivity_ViewBinding(final MapSelectAddressActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarr.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // The search view is looked up once as a plain View. The same reference is cast into
        // mSearch and also kept in mQueryView, so unbind can remove its click listener.
        View view = Utils.findRequiredView(source, R.id.query, "field 'mSearch' and method 'onViewClicked'");
        target.mSearch = Utils.castView(view, R.id.query, "field 'mSearch'", SearchView.class);
        mQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MapSelectAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMapView = null;
        target.mRecycler = null;
        target.mSearch = null;

        mQueryView.setOnClickListener(null);
        mQueryView = null;
    }
}
