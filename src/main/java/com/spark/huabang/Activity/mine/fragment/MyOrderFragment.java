/*
 * Lists the user's orders in a paged RecyclerView with pull-to-refresh and load-more, and opens
 * order details on tap. Both gestures only adjust page and call initData. initData posts the token
 * and page, then passes the parsed orders together with the page number to UIUtil.setListLoad.
 * page is the shared state: refresh resets it to 1, load-more advances it, and a failed later page
 * rolls it back so the next attempt asks for the same page again.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.spark.huabang.Activity.OrderInfoActivity;
import com.spark.huabang.Activity.mine.adapter.MyOrderAdapter;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseLoadFragment;
import com.spark.huabang.model.MyOrder_Json;
import com.spark.huabang.model.MyOrder_List;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的订单
 */

public class MyOrderFragment extends BaseLoadFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = MyOrderFragment.class.getSimpleName();
    SwipeRefreshLayout refresh;
    RecyclerView mRecycler;
    private MyOrderAdapter mAdapter;
    TextView tv_gone;


    /**
     * One-based page number of the latest request. Only refresh, load-more and the error rollback
     * change it.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    // 获取订单数据
    private void initData() {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
        final String url_my_order = "http://app.mallapi.example/server/index.php/member/get_user_order";
        RequestParams params = new RequestParams(url_my_order);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", "" + page);
        // 只记录地址,不记录包含 token 的参数
        LogUtils.e(TAG, "---params---" + params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        final Gson gson = new Gson();
                        MyOrder_Json myOrderJsons = gson.fromJson(result, MyOrder_Json.class);
                        List<MyOrder_List> res_my_order = myOrderJsons.getRes();
                        // tv_gone is hidden once any page returns orders. An empty response leaves
                        // it as it was.
                        if (res_my_order != null && res_my_order.size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                        }
                        UIUtil.setListLoad(mAdapter, page, res_my_order);
                    }else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.makeToastShort("加载失败,请检查网络");
                // Page 1 has no earlier page to fall back to, so only later pages are decremented
                // and the adapter's load-more is marked failed. For example, a failure on page 3
                // leaves page at 2.
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs on every outcome, so both the loading dialog and any refresh spinner stop
                // even after an error.
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing())
                    refresh.setRefreshing(false);
            }
        });
    }

    private void initView() {
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyOrderAdapter();
        mRecycler.setAdapter(mAdapter);
        // Load-more is tied to mRecycler, so scrolling near its end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from the first page, no matter how many pages were loaded
        // before.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped order is read from the adapter's own data, so the order id sent matches the
        // row the user sees.
        MyOrder_List item = (MyOrder_List) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("order_id", item.getOrder_id());
        startActivity(intent);
    }
}
