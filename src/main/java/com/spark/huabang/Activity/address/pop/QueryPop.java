/*
 * Shows a popup with a search box and a result list for address lookup. The caller supplies the
 * search listeners and a SelectMapAddressAdapter, which the popup attaches to its list. Results
 * are written into that adapter through setNewData, and the list is hidden whenever it has no
 * rows. Showing the popup clears the query and raises the keyboard; dismissing it hides the
 * keyboard and empties the adapter.
 */
package com.spark.huabang.Activity.address.pop;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.spark.huabang.Activity.address.adapter.SelectMapAddressAdapter;
import com.spark.huabang.R;
import com.spark.huabang.utils.InputMethodUtil;
import com.spark.huabang.view.SearchView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QueryPop extends BasePopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private SearchView mSearch;
    private RecyclerView mRecycler;
    private SelectMapAddressAdapter mAdapter;

    public QueryPop(Activity context, SelectMapAddressAdapter adapter, SearchView.SearchListener searchListener, SearchView.OnSearchValueListener searchValueListener) {
        super(context);
        this.mActivity = context;
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mSearch = (SearchView) findViewById(R.id.query);

        mSearch.setHint("请输入您的收货地址");
        mSearch.setSearchListener(searchListener);
        mSearch.setOnSearchValueListener(searchValueListener);

        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // A null adapter leaves the list with no adapter, and setNewData then does nothing.
        if (adapter != null) {
            mAdapter = adapter;
            mRecycler.setLayoutManager(new LinearLayoutManager(context));
            mRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_query);
    }

    public void setNewData(List<PoiItem> data) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setNewData(data);
        mRecycler.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
        mSearch.setText("");
        // Posting the keyboard request defers it to a later pass of the main loop, after
        // showPopupWindow has returned and the popup is on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showSoftInputFromWindow(mSearch);
            }
        }, 0);

        if (mAdapter != null && mAdapter.getData().isEmpty()) {
            mRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        InputMethodUtil.hideSoftInputMethod(mSearch);
        if (mAdapter != null) {
            // This is the adapter the caller passed in, so clearing it also empties any other list
            // that shares it.
            mAdapter.setNewData(null);
        }
        super.dismiss();
    }
}
