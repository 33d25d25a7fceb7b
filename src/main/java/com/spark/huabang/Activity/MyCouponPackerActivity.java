/*
 * Shows the user's coupons as a paged list. It loads page 1 on create, loads the next page when
 * the list comes to rest at its bottom, and loads page 1 again on pull-to-refresh. The fields page
 * and isRequest are shared between the scroll callbacks and the request. isRequest is set when a
 * request starts and cleared in onSuccess or onError, which keeps scrolling from starting a second
 * load while one is running. Page 1 replaces the adapter's content and later pages are appended.
 * getResources is overridden to keep the system font-size setting from scaling this screen's text.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.MyRedAda;
import com.spark.huabang.model.MyRed_Data;
import com.spark.huabang.model.MyRed_Json;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.URLString;
import com.spark.huabang.view.TitleBarr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCouponPackerActivity extends AppCompatActivity implements View.OnClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MyCouponPackerActivity.class.getSimpleName();
    private boolean isBottom;
    private MyRedAda adapter;
    /**
     * The page number starts at 1. It goes up before each load-more and down again when a request
     * fails.
     */
    private int page=1;
    private TextView tv_gone;
    private SwipeRefreshLayout refresh;
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_packer);
        initView();
        initData();
    }

    private void initData() {
        isRequest=true;
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        // The endpoint path is taken from URLString.myCoupon.
        RequestParams params=new RequestParams("http://app.example/server"+URLString.myCoupon);
        params.addBodyParameter("token", MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("page",""+page);
        Log.e("优惠券",params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                isRequest=false;
                LogUtils.e(TAG,"---result---"+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")){
                        Gson gson=new Gson();

                        MyRed_Json myRed_json= gson.fromJson(result, MyRed_Json.class);
                        List<MyRed_Data> res = myRed_json.getRes();
                        // A null or empty page leaves the adapter and tv_gone as they were.
                        if (res!=null&&res.size()>0) {
                            tv_gone.setVisibility(View.GONE);
                            // Page 1, from create or refresh, replaces the list. Any later page is
                            // appended to it.
                            if (page==1) {
                                adapter.updateRes(res);
                            }else {
                                adapter.adddateRes(res);
                            }
                        }

                    }else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps the page back so the next scroll to the bottom asks for the same page
                // again, and never goes below 1. For example, if page 3 fails, page becomes 2 and
                // the next load-more requests 3 again.
                if (page>1) {
                    page--;
                }
                isRequest=false;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
                // Stops the pull-to-refresh spinner whether the request worked or not.
                if (refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        TitleBarr barr= (TitleBarr) findViewById(R.id.tb_my_coupon_packer);
        barr.setTvTitle("我的优惠券");
        barr.setRbBack(this);

        tv_gone = (TextView) findViewById(R.id.tv_gone);
        ListView listView= (ListView) findViewById(R.id.lv_my_coupon);
        // The adapter starts with null data and is filled by updateRes on the first successful
        // page.
        adapter=new MyRedAda(this,R.layout.my_coupon_lv,null);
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
            case R.id.rb_back_titleBar:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 上滑加载新的数据
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling has stopped, the last row is showing and no request is
        // running.
        if (scrollState==SCROLL_STATE_IDLE&&isBottom&&!isRequest) {
            page++;
            isRequest=true;
            initData();
        }
    }
    /**
     * 监听是否上滑到底部
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list counts as at the bottom when the visible rows reach the total. For example,
        // first 10 plus 5 visible equals a total of 15. An empty list, 0 + 0 == 0, also counts as
        // at the bottom.
        if (firstVisibleItem+visibleItemCount==totalItemCount) {
            isBottom=true;
        }else {
            isBottom=false;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh sets the page back to 1 so the reply replaces the list, and it does not check
        // isRequest first.
        page=1;
        initData();
    }
    @Override
    public Resources getResources() {//还原字体大小

        Resources res = super.getResources();
        Configuration config=res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // When the font scale is anything but 1, it is forced back to 1. On API 17 and later,
        // resources from a context built with that configuration are returned, and scaledDensity
        // is set to density × 1. Older versions update the existing resources in place.
        if (res != null && config.fontScale != 1) {//非默认值
            config.fontScale = 1;
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Context context=createConfigurationContext(config);
                res=context.getResources();
                dm.scaledDensity = dm.density* config.fontScale;

            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }
}
