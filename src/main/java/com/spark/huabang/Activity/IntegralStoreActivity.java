/*
 * Shows the user's point balance and a paged list of goods that can be bought with points, all
 * fetched by POST from the server. initView wires the three sort tabs, the list and the
 * pull-to-refresh layout, then initData requests one page using the shared page and action fields.
 * Tab clicks and pull-to-refresh reset page to 1 so the response replaces the adapter contents,
 * while stopping at the list bottom increments page so the response is appended. A tapped row,
 * reported back by the adapter through setSkip, opens ExchangeActivity with that goods id.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.IntegralStoreAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.IntegralStore_Data;
import com.spark.huabang.model.IntegralStore_Good;
import com.spark.huabang.model.IntegralStore_Json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IntegralStoreActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, IntegralStoreAda.GoodsInfo {
    private static final String TAG = IntegralStoreActivity.class.getSimpleName();
    private SwipeRefreshLayout refresh;
    private TextView tv_my_integral, tv_duihuang, tv_moods, tv_integral;
    private IntegralStoreAda adapter;
    /**
     * Written by onScroll on every scroll event and read by onScrollStateChanged when scrolling
     * stops.
     */
    private boolean isBottom;
    /**
     * One-based page number sent to the server; page 1 means the response replaces the list, any
     * higher page is appended.
     */
    private int page = 1;
    /**
     * Sort key sent with every request, changed by the tabs; the default matches the tab
     * tv_duihuang.
     */
    private String action = "exchange_number";
    /**
     * Last point balance received from the server, also shown in tv_my_integral.
     */
    private String points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_store);
        // initView must run first because the request callback writes to tv_my_integral, adapter
        // and refresh.
        initView();
        initData();
    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.example/server/index.php/points/get_point_goods");
        // The token comes from the stored login preferences, with an empty string if none is
        // saved.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("action",action);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // A code of "0" means success; any other code only shows the server's msg as a
                    // toast.
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        IntegralStore_Json integralStore_json = gson.fromJson(result, IntegralStore_Json.class);
                        IntegralStore_Data res = integralStore_json.getRes();
                        points = res.getUser_pay_points();
                        tv_my_integral.setText(points);
                        List<IntegralStore_Good> list = res.getExchange_goods_info();
                        // Page 1 always replaces the contents, even with a null or empty list;
                        // later pages are appended only when non-empty, so an empty page leaves
                        // the list unchanged.
                        if (page == 1) {
                            adapter.updateRes(list);
                        } else if (list != null && list.size() > 0) {
                            adapter.adddateRes(list);
                        }
                    } else {
                        ToastUtils.makeToastShort(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading dialog and the
                // refresh spinner are always cleared here.
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        TitleBarr tb_integral_stoce = (TitleBarr) findViewById(R.id.tb_integral_stoce);
        tb_integral_stoce.setTvTitle("全部展示");
        tb_integral_stoce.setRbBack(this);

        tv_my_integral = (TextView) findViewById(R.id.tv_my_integral);
        tv_duihuang = (TextView) findViewById(R.id.tv_duihuang);
        tv_duihuang.setOnClickListener(this);
        tv_moods = (TextView) findViewById(R.id.tv_moods);
        tv_moods.setOnClickListener(this);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_integral.setOnClickListener(this);

        ListView lv_integral_store = (ListView) findViewById(R.id.lv_integral_store);
        // The adapter starts with no data and is filled by the first response.
        adapter = new IntegralStoreAda(this, R.layout.integral_store_lv, null);
        lv_integral_store.setAdapter(adapter);
        lv_integral_store.setOnScrollListener(this);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            // Each tab sets its sort key, restarts at page 1, colours itself red and the other two
            // with the default colour, then reloads.
            case R.id.tv_duihuang:
                action ="exchange_number";
                page = 1;
                tv_duihuang.setTextColor(getResources().getColor(R.color.backgroundRed));
                tv_moods.setTextColor(getResources().getColor(R.color.colorMyCenter));
                tv_integral.setTextColor(getResources().getColor(R.color.colorMyCenter));
                initData();
                break;
            case R.id.tv_moods:
                action = "click_count";
                page = 1;
                tv_duihuang.setTextColor(getResources().getColor(R.color.colorMyCenter));
                tv_moods.setTextColor(getResources().getColor(R.color.backgroundRed));
                tv_integral.setTextColor(getResources().getColor(R.color.colorMyCenter));
                initData();
                break;
            case R.id.tv_integral:
                action ="exchange_integral";
                page = 1;
                tv_duihuang.setTextColor(getResources().getColor(R.color.colorMyCenter));
                tv_moods.setTextColor(getResources().getColor(R.color.colorMyCenter));
                tv_integral.setTextColor(getResources().getColor(R.color.backgroundRed));
                initData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only once the list has come to rest at the bottom, so one
        // fling triggers one request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && isBottom) {
            page++;
            initData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: 20 rows, first visible row 12, 8 visible, so 12 + 8 = 20 and the bottom is
        // reached. An empty list gives 0 + 0 = 0, which also counts as the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public void setSkip(int position) {
        // The position comes from the adapter and indexes its current data to find the goods id
        // passed on to ExchangeActivity.
        String id = adapter.getItem(position).getGoods_id();
        Intent intent = new Intent(IntegralStoreActivity.this, ExchangeActivity.class);
        intent.putExtra("goods_id", id);
        startActivity(intent);
    }
}
