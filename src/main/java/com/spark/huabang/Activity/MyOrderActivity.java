/*
 * Lists the user's orders in a paged RecyclerView with pull-to-refresh, load-more and a goods-name
 * search. Every load goes through initData, which posts the current page and, when set,
 * searchKeyword, then passes the reply to UIUtil.setListLoad along with page. page and
 * searchKeyword are the shared state. Refresh resets page to 1, load-more raises it before the
 * request and onError lowers it again, and starting or clearing a search resets both and empties
 * the adapter first. Back navigation clears an active search before leaving the screen, and
 * tapping an order opens its details.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.spark.huabang.Activity.mine.adapter.MyOrderAdapter;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.MyOrder_Json;
import com.spark.huabang.model.MyOrder_List;
import com.spark.huabang.utils.InputMethodUtil;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 查看订单所有界面
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private final static String TAG = MyOrderActivity.class.getSimpleName();
    private RecyclerView mRecycler;
    private MyOrderAdapter mAdapter;
    private TextView tv_gone;
    private SwipeRefreshLayout refresh;
    /**
     * A 1-based page number sent to the server. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    private ImageView img_search_order;
    private EditText edt_search_goods;
    /**
     * Empty means no filter. When non-empty it is sent as goods_name and changes the empty-list
     * message.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the window when the keyboard opens, so the search box is not
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_my_order);
        initView();
        initData();
    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/get_user_order");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // page is sent as text, for example "3" for the third page.
        params.addBodyParameter("page", page + "");
        // goods_name is added only for a non-empty keyword, so an unfiltered load never sends it.
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.addBodyParameter("goods_name", searchKeyword);
        }
        LogUtils.e(TAG, "---params---" + "page=" + page + " goods_name=" + searchKeyword);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when code is missing. That lands in the
                    // catch, which only logs, and the list stays as it was.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        MyOrder_Json myOrder_json = gson.fromJson(result, MyOrder_Json.class);
                        List<MyOrder_List> res = myOrder_json.getRes();
                        if (res != null && res.size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                        } else {
                            // The empty-state text is shown only for the first page. An empty
                            // later page just means there are no more orders and leaves the view
                            // alone.
                            if (page == 1) {
                                tv_gone.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(searchKeyword)) {
                                    tv_gone.setText("您还没有订单哦...");
                                } else {
                                    tv_gone.setText("没有找到包含 \"" + searchKeyword + "\" 的订单");
                                }
                            }
                        }
                        // Runs for empty and non-empty results alike, with page passed along. res
                        // may be null here.
                        UIUtil.setListLoad(mAdapter, page, res);
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtils.makeToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed load-more rolls page back and tells the adapter the load failed, so the
                // next attempt asks for the same page. For example, a failure at page 3 leaves
                // page at 2.
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
                // The network message appears only when a first-page load fails with nothing on
                // screen, so existing rows are never hidden behind it.
                if (page == 1 && mAdapter.getData().size() == 0) {
                    tv_gone.setVisibility(View.VISIBLE);
                    tv_gone.setText("加载失败，请检查网络连接");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after the request ends, so the loading dialog and any refresh spinner are
                // stopped whichever way it ended.
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_my_order);
        titleBarr.setTvTitle("我的订单");
        titleBarr.setRbBack(this);

        tv_gone = (TextView) findViewById(R.id.tv_gone);
        edt_search_goods = (EditText) findViewById(R.id.edt_search_goods);
        img_search_order = (ImageView) findViewById(R.id.img_search_order);
        img_search_order.setOnClickListener(this);
        edt_search_goods.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Other actions return false so
                // the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOrders();
                    return true;
                }
                return false;
            }
        });

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);

        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyOrderAdapter();
        mRecycler.setAdapter(mAdapter);
        // Registering with mRecycler lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * The trimmed text becomes the keyword, so whitespace-only input clears the search. The
     * adapter is emptied before the request so old rows do not mix with page 1 of the new results.
     */
    private void searchOrders() {
        searchKeyword = edt_search_goods.getText().toString().trim();
        page = 1;
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        initData();
        InputMethodUtil.hideSoftInputMethod(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar://返回
                // With a search active, the title-bar back button clears it and reloads the
                // unfiltered first page instead of closing. onBackPressed repeats the same steps.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    searchKeyword = "";
                    edt_search_goods.setText("");

                    page = 1;
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    initData();
                } else {
                    finish();
                }
                break;
            case R.id.img_search_order:
                searchOrders();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 with the current keyword still applied.
        page = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, and onError lowers it again if the request fails.
        page++;
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns an untyped item, which is cast to the order type this adapter holds.
        MyOrder_List order = (MyOrder_List) adapter.getItem(position);
        Intent intent = new Intent(this, OrderInfoActivity.class);
        intent.putExtra("order_id", order.getOrder_id());
        // The keyword is passed on only while a search is active.
        if (!TextUtils.isEmpty(searchKeyword)) {
            intent.putExtra("search_keyword", searchKeyword);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchKeyword = "";
            edt_search_goods.setText("");

            page = 1;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            initData();
        } else {
            super.onBackPressed();
        }
    }

}
