/*
 * Shows the logged-in user's point total and a paged list of point records, loaded by POSTing the
 * saved token and a page number to the server. initView wires up the title bar, the list and
 * pull-to-refresh, then initData fetches one page and either replaces or appends the list rows.
 * Scrolling to the bottom advances the shared page counter and fetches again, and pull-to-refresh
 * resets it to 1. Failed or empty later pages roll the counter back, so the next scroll asks for
 * the same page again.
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
import com.spark.huabang.adapter.MyIntegralAda;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.model.MyIntegral_Data;
import com.spark.huabang.model.MyIntegral_Info;
import com.spark.huabang.model.MyIntegral_Json;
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

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = MyIntegralActivity.class.getSimpleName();
    private TextView tv_all_integral;
    private MyIntegralAda adapter;
    /**
     * One-based page index sent with each request; it is raised before a load-more request and
     * lowered again when that request brings no rows, so it tracks the last page that returned
     * data.
     */
    private int page=1;
    private TextView tv_gone;
    /**
     * Set by onScroll whenever the last adapter row is on screen, and read by onScrollStateChanged
     * to decide whether to load more.
     */
    private boolean isBottom;
    private SwipeRefreshLayout refresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        initView();
        initData();
    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params=new RequestParams("https://app.example/server/index.php/member/get_user_point");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token",""));
        params.addBodyParameter("page",""+page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"---result---"+result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Code "0" means success; any other code shows the server's msg and undoes a
                    // pending page increment.
                    if (jsonObject.getString("code").equals("0")){
                        Gson gson=new Gson();
                        MyIntegral_Json myIntegral_json= gson.fromJson(result, MyIntegral_Json.class);
                        MyIntegral_Data res = myIntegral_json.getRes();
                        String user_point = res.getUser_point();
                        tv_all_integral.setText(user_point);
                        List<MyIntegral_Info> user_point_info = res.getUser_point_info();
                        // A null or empty list leaves the current rows and tv_gone untouched; on a
                        // later page the counter is rolled back, e.g. page 3 coming back empty
                        // sets page to 2, so the next bottom scroll requests 3 again.
                        if (user_point_info!=null&&user_point_info.size()>0) {
                            tv_gone.setVisibility(View.GONE);
                            // Page 1 (first load or pull-to-refresh) replaces the rows; later
                            // pages append to them.
                            if (page==1) {
                                adapter.updateRes(user_point_info);
                            }else {
                                adapter.adddateRes(user_point_info);
                            }
                        }else if (page>1) {
                            page--;
                        }

                    }else {
                        if (page>1) {
                            page--;
                        }
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error rolls back a load-more increment the same way, while page 1
                // stays at 1.
                if (page>1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so both the loading dialog and the refresh
                // spinner are always cleared.
                LoadingDialogUtils.dismiss();
                if (refresh.isRefreshing()){
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    private void initView() {
        TitleBarr barr= (TitleBarr) findViewById(R.id.tb_integral);
        barr.setTvTitle("我的积分");
        barr.setRbBack(this);
        tv_all_integral = (TextView) findViewById(R.id.tv_all_integral);
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        ListView listView= (ListView) findViewById(R.id.lv_my_integral);
        // Created without rows; its contents come only from updateRes and adddateRes in initData.
        adapter=new MyIntegralAda(this,R.layout.my_integral_lv,null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setColorSchemeResources(R.color.backgroundRed);
        refresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only once scrolling stops with the last row visible, not on every
        // onScroll call.
        if (scrollState==SCROLL_STATE_IDLE&&isBottom) {
            page++;
            initData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. with 5 as the first visible row, 10 rows visible and 15 in total, 5 + 10 = 15, so
        // the list is at the bottom.
        if (firstVisibleItem+visibleItemCount==totalItemCount) {
            isBottom=true;
        }else {
            isBottom=false;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page=1;
        initData();
    }
}
