/*
 * Shows the user's red packets in a single ListView with pull-to-refresh and paging that loads
 * more when scrolled to the bottom. initData posts the token and page to get_user_packet. A page-1
 * reply replaces the adapter's contents and later pages are appended. onScroll records whether the
 * last row is visible, and onScrollStateChanged loads the next page when scrolling stops there.
 * isRequest blocks a second request while one is running, a failed load rolls page back, and
 * onFinished clears the dialog and the refresh spinner.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.MyRedAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.MyRed_Data;
import com.spark.huabang.model.MyRed_Json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的红包
 */
public class MyRedPackerActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private MyRedAda adapter;
    private int page = 1;
    private SwipeRefreshLayout refresh;
    private TextView tv_gone;//无数据时显示
    /**
     * True when the last item is on screen. It is updated on every scroll callback.
     */
    private boolean isBottom;
    /**
     * Set before a request and cleared in onSuccess and onError, so scroll-stop events ignore the
     * bottom while a page is loading.
     */
    private boolean isRequest;
    private static final String TAG = MyRedPackerActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_packer);
        initView();
        initData();
    }

    private void initData() {
        // Set before posting so a scroll that stops during the request cannot move page forward a
        // second time.
        isRequest = true;
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/get_user_packet");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isRequest = false;
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        Gson gson = new Gson();
                        MyRed_Json myRed_json = gson.fromJson(result, MyRed_Json.class);
                        List<MyRed_Data> res = myRed_json.getRes();
                        if (res != null && res.size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                            // Page 1 replaces the list, so a refresh drops old rows, while higher
                            // pages add to them.
                            if (page == 1) {
                                adapter.updateRes(res);
                            } else {
                                adapter.adddateRes(res);
                            }
                        } else if (page == 1) {
                            adapter.updateRes(new ArrayList<MyRed_Data>());
                            tv_gone.setVisibility(View.VISIBLE);
                        }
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
                isRequest = false;
                // Rolling page back after a failed load lets the next scroll to the bottom retry
                // the same page. page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_my_red_packer);
        titleBarr.setTvTitle("我的红包");
        titleBarr.setRbBack(this);

        tv_gone = (TextView) findViewById(R.id.tv_gone);

        ListView listView = (ListView) findViewById(R.id.lv_my_red);
        // The adapter starts with null data and is filled by updateRes after the first reply.
        adapter = new MyRedAda(this, R.layout.my_red_lv, null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar://返回
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pages forward only when scrolling comes to rest at the bottom with no request running.
        // For example, at page 2 this moves to page 3.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom && !isRequest) {
            page++;
            initData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible item 10 plus 8 visible items equals a total of 18, which means
        // the last row is shown.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isBottom = true;
        } else {
            isBottom = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, whose reply replaces the adapter's list.
        page = 1;
        initData();
    }
}
