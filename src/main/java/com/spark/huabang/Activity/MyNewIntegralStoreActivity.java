/*
 * Loads the points-exchange page in one request and builds a single list. Its two headers are a
 * background image and a category grid, followed by floor-goods rows from ListViewAdapter. The
 * first successful reply creates the adapters and headers; later replies only replace the row
 * data. Tapping a grid cell jumps to the matching row, and a floating button appears once the list
 * scrolls past the first rows and jumps back to the top. A loading dialog covers the request and
 * is closed in onFinished.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.spark.huabang.R;
import com.spark.huabang.adapter.GridViewGuideAdapter;
import com.spark.huabang.adapter.ListViewAdapter;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.entity.IntegralStoreVo;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyNewIntegralStoreActivity extends BaseActivity {
    private ListView listView;
    private GridView gridview;
    private ListViewAdapter listViewAdapter;
    private GridViewGuideAdapter gridviewAdapter;
    /**
     * The floating back-to-top button. Its visibility and click handler are set only after a
     * successful reply.
     */
    private ImageView mFloatBtn;
    private TitleBarr tb_integral_stoce;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_integral_store);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        mFloatBtn = (ImageView) findViewById(R.id.floating_btn_main);
        listView = (ListView) findViewById(R.id.mlv_guide);
        tb_integral_stoce = (TitleBarr) findViewById(R.id.tb_integral_stoce);
        tb_integral_stoce.setTvTitle("积分商城");
        tb_integral_stoce.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {

        requestData();
    }

    private void requestData() {
        LoadingDialogUtils.showProgress(context, "加载中，请稍候......");
        RequestParams params = new RequestParams("http://app.store.example/server/index.php/points/get_exchange_page");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        // Only the nested res object is mapped into IntegralStoreVo, not the whole
                        // body.
                        IntegralStoreVo vo = new Gson().fromJson(object.optJSONObject("res").toString(), IntegralStoreVo.class);

                        // Headers are built only on the first reply and added before setAdapter,
                        // so a repeat request does not stack extra headers.
                        if (listViewAdapter == null) {
                            listViewAdapter = new ListViewAdapter(context, vo.getFloor_goods());

                            View headerView = View.inflate(context, R.layout.layout_header_image, null);
                            ImageView ivGuide = (ImageView) headerView.findViewById(R.id.ivGuide);
                            // The image path from the reply is appended to the image host.
                            Glide.with(context).load("http://img.store.example" + vo.getBg_img()).into(ivGuide);

                            View headerView2 = View.inflate(context, R.layout.head_gridview, null);
                            gridview = (GridView) (headerView2.findViewById(R.id.gv_guide));

                            gridviewAdapter = new GridViewGuideAdapter(context, vo.getCat());
                            gridview.setAdapter(gridviewAdapter);

                            // Header order fixes positions: 0 is the image and 1 is the grid, so
                            // goods row k sits at list position k + 2.
                            listView.addHeaderView(headerView);
                            listView.addHeaderView(headerView2);
                            listView.setAdapter(listViewAdapter);
                        } else {
                            listViewAdapter.setList(vo.getFloor_goods());
                            listViewAdapter.notifyDataSetChanged();
                        }
                        //监听listView的滑动
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView absListView, int i) {

                            }

                            @Override
                            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // Positions count the two headers. firstVisibleItem 3 means the
                                // image, the grid and the first goods row have scrolled off, so
                                // the button shows from there on.
                                if (firstVisibleItem >= 3) {
                                    mFloatBtn.setVisibility(View.VISIBLE);
                                } else {
                                    mFloatBtn.setVisibility(View.GONE);
                                }
                                Log.i("firstVisibleItem", String.valueOf(firstVisibleItem));
                                Log.i("visibleItemCount", String.valueOf(visibleItemCount));
                                Log.i("totalItemCount", String.valueOf(totalItemCount));
                                Log.i("firstPosition", String.valueOf(listView.getFirstVisiblePosition()));
                            }
                        });


                        //处理gridview点击事件
                        gridviewAdapter.setListener(new GridViewGuideAdapter.ClickListener() {
                            @Override
                            public void click(final int position) {
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.setSelection(position + 2);
                                    }
                                });


                            }
                        });
                        mFloatBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Position 0 is the image header, which is the very top of the
                                // list.
                                listView.setSelection(0);
                            }
                        });
                    } else {
                        ToastUtils.makeToastShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged, with no toast, and the dialog still closes in
                // onFinished.
                Log.d("TAG", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();
            }
        });
    }


}
