/*
 * Shows a sales-ranking screen. On creation it posts one request for activity id 1 and parses the
 * response's "data" object with Gson into a SaleRankVo. The floor names fill a horizontal strip
 * and the floor goods fill a vertical list. Tapping a name scrolls the goods list to the row with
 * the same index. The first row shown comes from the launching intent, either by matching
 * "floor_id" or from "position". The activity is registered with EventBus between onCreate and
 * onDestroy, and it redraws the goods list when message 101 arrives on the main thread.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.SaleBrandAdapter;
import com.spark.huabang.adapter.SaleGoodsAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.SaleRankVo;
import com.spark.huabang.event.EventMessage;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.utils.UIUtil;
import com.spark.huabang.view.HorizontalListView;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/***
 * 模块销量排行
 */
public class MySaleRankActivity extends BaseTwoActivity {

    private HorizontalListView brandListview;
    private ListView contentListview;
    private TitleBarr titleBarr;
    private Context context;
    /**
     * Both lists start empty so they are non-null before the response arrives; the server's lists
     * replace them and may be null.
     */
    private List<SaleRankVo.FloorNamesBean> floor_names = new ArrayList<>();
    private List<SaleRankVo.FloorGoodsBean> floor_goods = new ArrayList<>();
    private SaleBrandAdapter brandAdapter;
    /**
     * Created on the first goods response and reused afterwards so that later updates only need a
     * notify.
     */
    private SaleGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus keeps a reference to registered
        // subscribers, so skipping it would keep this activity alive after it closes.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_sale_rank);
        // Set before initView because the click listeners built there use it to start activities
        // and build adapters.
        context = this;
        initView();
        initData();
    }

    private void initView() {
        brandListview = (HorizontalListView) findViewById(R.id.horizontalListview);
        contentListview = (ListView) findViewById(R.id.measureListview);
        titleBarr = (TitleBarr) findViewById(R.id.tb_my_sale_rank);
        titleBarr.setTvTitle("销量排行");
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarr.setRbMessage(R.mipmap.head_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen with the "boolean" extra
                // set to false, and nothing else happens.
                if (!UIUtil.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("boolean", false));
                    return;
                }
                // For a logged-in user this sets MyApp.skip and then closes all activities through
                // the base class.
                MyApp.skip = true;
                finishAllActivity();
            }
        }, "");
    }

    private void initData() {
        requestDetailGoods();
    }

    /*****
     * 接口：ph_module_detail
     * 参数:act_id=1 活动id
     **/
    private void requestDetailGoods() {
        // Dismissed in onFinished, which runs after success, error or cancel, so the dialog never
        // stays on screen.
        LoadingDialogUtils.showProgress(context, "加载中，请稍候......");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/index/ph_module_detail");
        params.addBodyParameter("act_id", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The code is compared as a string; optString returns "" when "code" is
                    // missing, so such a response falls through to the message toast.
                    if (object.optString("code").equals("0")) {
                        // getJSONObject throws JSONException if "data" is absent or not an object;
                        // that is caught below and the lists stay unchanged.
                        SaleRankVo saleRankVo = new Gson().fromJson(object.getJSONObject("data").toString(), SaleRankVo.class);
                        floor_names = saleRankVo.getFloor_names();
                        floor_goods = saleRankVo.getFloor_goods();
                        // Each list is applied on its own, so a response that carries only names
                        // or only goods still fills that view.
                        if (floor_names != null)
                            setBrandList(floor_names);
                        if (floor_goods != null)
                            setGoodsList(floor_goods);
                    } else {
                        ToastUtils.makeToastShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the user sees no message.
                Log.d("TAG", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.dismiss();

            }
        });
    }

    /*****大标题额数据***/
    private void setBrandList(List<SaleRankVo.FloorNamesBean> floorNamesBeen) {
        if (floorNamesBeen == null)
            return;
        // A fresh adapter is built on every call, and its click listener is attached right after.
        brandAdapter = new SaleBrandAdapter(context, floorNamesBeen);
        brandListview.setAdapter(brandAdapter);
        brandAdapter.setListener(new SaleBrandAdapter.ClickListener() {
            @Override
            public void clickTop(final int position) {
                // Posting defers the jump until the list has handled its pending layout. The brand
                // index is used directly as the goods row, so the Nth name must match the Nth
                // goods row.
                contentListview.post(new Runnable() {
                    @Override
                    public void run() {
                        contentListview.setSelection(position);

                    }
                });
            }
        });
    }


    /*****
     * 商品列表数据
     **/
    private void setGoodsList(List<SaleRankVo.FloorGoodsBean> goodsList) {
        if (goodsList == null)
            return;
        // On the first call the adapter is created and bound; on later calls only the existing
        // adapter is notified.
        if (goodsAdapter == null) {
            goodsAdapter = new SaleGoodsAdapter(this, goodsList);
            contentListview.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        // Example: with floor_id "7" and goods floor ids ["3","7"], the loop stops at i = 1. With
        // no match the position stays 0. If floor_id is absent or empty, the "position" extra is
        // used instead, defaulting to 0.
        int position = 0;
        String floor_id = getIntent().getStringExtra("floor_id");
        if (floor_id != null && !floor_id.isEmpty()) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (floor_id.equals(goodsList.get(i).getFloor_id())) {
                    position = i;
                    break;
                }
            }
        } else {
            position = getIntent().getIntExtra("position", 0);
        }
        contentListview.setSelection(position);
        // This listener only logs scroll values and has no effect on the list.
        contentListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("MYfirstVisibleItem=====", "firstVisibleItem" + firstVisibleItem);
                Log.e("MYvisibleItemCount=====", "visibleItemCount" + visibleItemCount);
                Log.e("MYtotalItemCount=====", "totalItemCount" + totalItemCount);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void main(EventMessage eventMessage) {
        // Only message value 101 triggers a redraw; the adapter may still be null if the event
        // arrives before the goods response.
        if (eventMessage.message == 101) {
            if (goodsAdapter != null)
                goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event is delivered while the activity is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
