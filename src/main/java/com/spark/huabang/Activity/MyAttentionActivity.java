/*
 * Shows the logged-in user's saved goods in a list, plus a grid of hot-sale goods from the same
 * POST response. The user can tick rows one by one or all at once, then send the ticked goods ids
 * to the cart in one batch request. The list res is the shared state: initData fills it, the
 * select-all box and setCheckPos change each row's checked flag, and getGoodsId reads those flags.
 * The list adapter exists only after a load that returned rows. Only rows whose getBuy() is 1 are
 * ticked by select-all or open a detail page on click.
 */
package com.spark.huabang.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.AttentionGridViewAdapter;
import com.spark.huabang.adapter.MyAttentionAda;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.model.MyAttention_Data;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.view.TitleBarr;
import com.spark.huabang.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyAttentionActivity extends BaseTwoActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAttentionAda.onIsCheckListener {

    private static final String TAG = MyAttentionActivity.class.getSimpleName();
    MeasureGridView gridView;
    AttentionGridViewAdapter gridViewAdapter;
    MyAttention_Data myAttentionJson;
    /**
     * Starts as an empty list, so select-all and getGoodsId loop over nothing before a load
     * succeeds; a load with rows replaces it with the response's list.
     */
    List<MyAttention_Data.ResBean> res = new ArrayList<>();
    com.spark.huabang.widget.NestedListView listView;
    TextView tv_add_shop_cart;
    CheckBox ch_full;
    private MyAttentionAda adapter;
    private TextView tv_gone;
    private boolean isBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        initView();
        // Select-all starts unticked, because no rows are loaded yet.
        ch_full.setChecked(false);
        initData();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initData() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://app.example/server/index.php/member/get_attention_goods");
        // The token comes from MyApp.loginMessage, with an empty string when none is stored.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));

        LogUtils.e(TAG, "---result---" + params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of "0" means success. Any other code shows the server's msg text and
                    // leaves the screen as it was.
                    if (jsonObject.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        myAttentionJson = gson.fromJson(result, MyAttention_Data.class);
                        // A null or empty list changes nothing, so tv_gone stays visible and the
                        // hot-sale grid gets no adapter.
                        if (myAttentionJson.getRes() != null && myAttentionJson.getRes().size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                            if (res != null) {
                                // Clears the old list in place before res points at the new one,
                                // so anything still holding the old list sees it empty.
                                res.clear();
                            }
                            res = myAttentionJson.getRes();
                            adapter = new MyAttentionAda(MyAttentionActivity.this, R.layout.my_attention_lv, res);
                            listView.setAdapter(adapter);
                            // Registers this activity as the row-checkbox listener, so ticking a
                            // row calls setCheckPos.
                            adapter.setDateIsChecked(MyAttentionActivity.this);
                            gridViewAdapter = new AttentionGridViewAdapter(MyAttentionActivity.this, R.layout.layout_attention_gridview_item, myAttentionJson.getHotsale());
                            gridView.setAdapter(gridViewAdapter);

                        }

                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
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
                // onFinished runs after success, error or cancel, so the loading dialog is closed
                // in every case.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    private void initView() {

        TitleBarr title = (TitleBarr) findViewById(R.id.tb_my_attention);
        title.setTvTitle("我的收藏");
        title.setRbBack(this);
        gridView = (MeasureGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyAttentionActivity.this, GoodsInfoNewActivity.class);
                // The position indexes the hot-sale list the grid adapter was built from. The grid
                // only has items after myAttentionJson is set.
                intent.putExtra("goods_id",myAttentionJson.getHotsale().get(position).getGoods_id());
                startActivity(intent);
            }
        });
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        listView = (com.spark.huabang.widget.NestedListView) findViewById(R.id.lv_my_attention);
        listView.setOnItemClickListener(this);
        tv_add_shop_cart = (TextView) findViewById(R.id.tv_add_shop_cart);
        tv_add_shop_cart.setOnClickListener(this);

        ch_full = (CheckBox) findViewById(R.id.ch_full);
        ch_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this click listener runs, the checkbox already shows its new state.
                // Ticking marks only rows with getBuy() of 1; unticking clears every row.
                if (ch_full.isChecked()) {
                    for (int i = 0; i < res.size(); i++) {
                        if (res.get(i).getBuy() == 1) {
                            res.get(i).setMChlicked(true);
                        }
                    }
                } else {
                    for (int i = 0; i < res.size(); i++) {
                        res.get(i).setMChlicked(false);
                    }
                }
                // the adapter only exists once the list has been loaded
                if (adapter != null) {
                    adapter.updateRes(res);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
            case R.id.tv_add_shop_cart:
                // An empty result from getGoodsId means no row is ticked, so the user is asked to
                // pick goods instead of sending a request.
                if (getGoodsId().equals("") || getGoodsId().equals(",")) {
                    ToastUtils.makeToastLong("请选中商品");
                } else {
                    addShopCart();
                }
                break;

        }
    }

    private String getGoodsId() {
        String IDS = "";
        String goodsIds = "";
        // Builds ",id" for each ticked row, then drops the leading comma. For example, ticked ids
        // 12 and 40 give ",12,40", which becomes "12,40". With nothing ticked the result stays "".
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).isMChlicked()) {
                goodsIds = goodsIds + "," + res.get(i).getGoods_id();
            }
        }
        Log.i(TAG, goodsIds);
        if (!goodsIds.equals("") && goodsIds.length() != 0) {
            Log.i(TAG, goodsIds.substring(1, goodsIds.length()));
            IDS = goodsIds.substring(1, goodsIds.length());
        }

        return IDS;
    }

    private void addShopCart() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://app.example/server/index.php/cart/batch_add");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // The ids are computed again here from the current checked flags, in the same
        // comma-separated form.
        params.addBodyParameter("goods_ids", getGoodsId());
        Log.i(TAG, params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("resulr", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a code of "0" gives feedback. Other codes and network errors end with
                    // the dialog closed and no message.
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.makeToastLong("加入成功");
                    }
                } catch (Exception e) {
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
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads the id and jifen from the adapter, but the buy flag from res, so adapter positions
        // must match res indexes. A jifen of 0 opens the goods detail page, any other value opens
        // ExchangeActivity. Rows whose buy is not 1 ignore the click.
        String goodsId = adapter.getItem(position).getGoods_id();
        String jilfan = String.valueOf(adapter.getItem(position).getJifen());
        if (res.get(position).getBuy() == 1) {
            if ("0".equals(jilfan)) {
                Intent intent = new Intent(this, GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ExchangeActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }

        }

    }

    @Override
    public void setCheckPos(int pos, boolean isChecked) {
        // Stores the row's new flag in res, then pushes the list back to the adapter so the row
        // redraws.
        res.get(pos).setMChlicked(isChecked);
        adapter.updateRes(res);
        // Unticking a row always clears select-all. Ticking counts the ticked rows and turns
        // select-all on when every row is ticked. For example, with 3 rows and all 3 ticked, the
        // count 3 equals res.size(). This count covers all rows, not only those with getBuy() of
        // 1.
        int isCheckNum = 0;
        if (!isChecked) {
            if (ch_full.isChecked()) {
                ch_full.setChecked(false);
            }
        } else {
            for (int i = 0; i < res.size(); i++) {
                if (res.get(i).isMChlicked()) {
                    isCheckNum++;
                }
            }

        }

        if (isCheckNum == res.size()) {
            ch_full.setChecked(true);
        }

    }
}
