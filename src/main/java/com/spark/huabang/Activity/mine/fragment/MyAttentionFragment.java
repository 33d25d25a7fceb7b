/*
 * Shows the user's followed goods in a checkable list, with a grid of hot-sale goods below it, and
 * adds the selected goods to the cart in one request. init wires the listeners first. initData
 * then posts the stored token and, on code "0", replaces res and rebuilds the list adapter from
 * the parsed response. The select-all box, the per-row checks from the adapter and getGoodsId all
 * read and write the mChlicked flag on the shared res items, so res holds the selection state.
 * Cart requests go through addShopCart, either with the joined selection or with the single id
 * from a row's own button.
 */
package com.spark.huabang.Activity.mine.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.spark.huabang.Activity.ExchangeActivity;
import com.spark.huabang.Activity.GoodsInfoNewActivity;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.AttentionGridViewAdapter;
import com.spark.huabang.adapter.MyAttentionAda;
import com.spark.huabang.base.BaseLoadFragment;
import com.spark.huabang.model.MyAttention_Data;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.StringUtil;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.MeasureGridView;
import com.spark.huabang.widget.NestedListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的关注
 */

public class MyAttentionFragment extends BaseLoadFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        MyAttentionAda.onIsCheckListener, MyAttentionAda.AddCartListener {
    private static final String TAG = MyAttentionFragment.class.getSimpleName();
    NestedListView listView;
    CheckBox ch_full;
    TextView tv_add_shop_cart, tv_gone;
    /**
     * Followed goods shown in the list. A successful load replaces it wholesale, and the adapter
     * shares it, so the selection flags set here are what getGoodsId reads.
     */
    List<MyAttention_Data.ResBean> res = new ArrayList<>();
    private MyAttentionAda adapter;
    MeasureGridView gridView;
    private boolean isBottom;
    AttentionGridViewAdapter gridViewAdapter;
    /**
     * Last parsed response. The grid click handler indexes its hot-sale list by position, so it
     * must be set before the grid can be tapped.
     */
    MyAttention_Data myAttentionJson;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_attention;
    }

    @Override
    protected void init() {
        initView();
        // Select-all starts unchecked. After this it is set only by the user or by setCheckPos
        // once every row is checked.
        ch_full.setChecked(false);
        initData();
    }

    private void initData() {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
        final String url = "http://app.mallapi.example/server/index.php/member/get_attention_goods";
        RequestParams result = new RequestParams(url);
        // The token comes from the shared login preferences, and an empty string is sent when none
        // is stored.
        result.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // 只记录地址,不记录包含 token 的参数
        LogUtils.e(TAG, "---result---" + result.getUri());
        x.http().post(result, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---我的关注---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code "0" counts as success. Any other code shows the server's msg as a
                    // toast and leaves the current list untouched.
                    if (code.equals("0")) {
                        final Gson gson = new Gson();
                        myAttentionJson = gson.fromJson(result, MyAttention_Data.class);
                        // With no followed goods, the list is left as it was and tv_gone stays
                        // visible as the empty-state text.
                        if (myAttentionJson.getRes() != null && myAttentionJson.getRes().size() > 0) {
                            tv_gone.setVisibility(View.GONE);
                            // The old list is emptied and then replaced by the response's list,
                            // and a new adapter is built around it. Selection therefore restarts
                            // from whatever flags the parsed items carry.
                            if (res != null) {
                                res.clear();
                            }
                            res = myAttentionJson.getRes();
                            adapter = new MyAttentionAda(getActivity(), R.layout.my_attention_lv, res);
                            listView.setAdapter(adapter);
                            // Registers this fragment for row check changes (setCheckPos) and for
                            // a row's own cart action (setOnClick).
                            adapter.setDateIsChecked(MyAttentionFragment.this);
                            adapter.setOnClick(MyAttentionFragment.this);
                        }
                        // Hot-sale goods fill the grid whether or not any followed goods came
                        // back.
                        if (myAttentionJson.getHotsale() != null && myAttentionJson.getHotsale().size() > 0) {
                            gridViewAdapter = new AttentionGridViewAdapter(
                                    getActivity(), R.layout.layout_attention_gridview_item, myAttentionJson.getHotsale());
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
                // Runs after success, error or cancel, so the progress dialog opened at the start
                // always closes.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    private void initView() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_gridView = new Intent(getActivity(), GoodsInfoNewActivity.class);
                intent_gridView.putExtra("goods_id", myAttentionJson.getHotsale().get(position).getGoods_id());
                startActivity(intent_gridView);
            }
        });
        listView.setOnItemClickListener(this);
        tv_add_shop_cart.setOnClickListener(this);
        ch_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all marks only rows whose buy is 1, so other rows never enter the batch
                // cart request. Clearing it unmarks every row.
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
                // The adapter is null until the first non-empty load. Toggling before that only
                // walks the empty initial list.
                if (adapter != null) {
                    adapter.updateRes(res);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_shop_cart:
                // An empty id string means no row is selected.
                if (getGoodsId().equals("") || getGoodsId().equals(",")) {
                    ToastUtils.makeToastLong("请选中商品");
                } else {
                    // Passing null makes addShopCart fall back to the current selection from
                    // getGoodsId.
                    addShopCart(null);
                }
                break;
        }
    }

    /**
     * 获取被选中的商品的ID
     */
    private String getGoodsId() {
        // Builds a comma-separated id list by prefixing each checked item's id with a comma and
        // then dropping the first character. For checked ids 12 and 34, s becomes ",12,34" and the
        // result is "12,34". With nothing checked the result is an empty string.
        String goods_id = "";
        String s = "";
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).isMChlicked()) {
                s = s + "," + res.get(i).getGoods_id();
            }
        }
        Log.i(TAG, s);
        if (!s.equals("") && s.length() != 0) {
            Log.i(TAG, s.substring(1, s.length()));
            goods_id = s.substring(1, s.length());
        }
        return goods_id;
    }

    private void addShopCart(String s) {
        LoadingDialogUtils.showProgress(getActivity(), "正在加载,请稍候...");
        String url = "http://app.mallapi.example/server/index.php/cart/batch_add";
        RequestParams result = new RequestParams(url);
        result.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        // A null or empty s sends the current checkbox selection. A non-empty s, which is one
        // row's id from setOnClick, is sent alone.
        result.addBodyParameter("goods_ids", StringUtil.isEmpty(s) ? getGoodsId() : s);
        // 只记录地址,不记录包含 token 的参数
        Log.i(TAG, result.getUri());
        x.http().post(result, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("resulr", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only success shows a toast. A non-zero code produces no message.
                    if (code.equals("0")) {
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
        final String goods_id = adapter.getItem(position).getGoods_id();
        final String jifen = String.valueOf(adapter.getItem(position).getJifen());
        // Rows whose buy is not 1 ignore taps. A jifen of 0 opens the normal goods page, and any
        // other value opens ExchangeActivity with the same goods id.
        if (res.get(position).getBuy() == 1) {
            if ("0".equals(jifen)) {
                Intent intent = new Intent(getActivity(), GoodsInfoNewActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ExchangeActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setCheckPos(int pos, boolean ischeck) {

        // Stores the row's new state in res and redraws through the adapter before the select-all
        // box is synced.
        res.get(pos).setMChlicked(ischeck);
        adapter.updateRes(res);

        // Stays 0 when a row is unchecked, so that path can only clear select-all and never set
        // it.
        int ischekedSize = 0;
        // 点击其中一个选项被取消选中时
        if (!ischeck) {
            // 如果全选按钮被选选中
            if (ch_full.isChecked())
                ch_full.setChecked(false);
        } else {
            // Counts checked rows. For example, with three rows, checking the third while the
            // first two are checked gives 3, which equals res.size(), so select-all is ticked.
            int temp = 0;
            for (int i = 0; i < res.size(); i++) {
                if (res.get(i).isMChlicked()) {
                    temp++;
                }
            }
            ischekedSize = temp;
        }

        // 如果每一项数据都是选中的,那点击一项时判断当所有项被选中时,全选按钮也被选中
        if (ischekedSize == res.size()) {
            ch_full.setChecked(true);
        }
}

    @Override
    public void setOnClick(String goods_id) {
        // A row's own cart action sends just that goods id and ignores the checkbox selection.
        addShopCart(goods_id);
    }
}
