/*
 * Shows the signed-in user's refund and return orders as a list. onCreate binds the title bar and
 * list view, and initData then sets the title and back button and sends one POST carrying the
 * stored login token. A loading dialog stays up until that request finishes. When the response
 * code is "0", the parsed body fills a ReturnGoodsAdapter, and tapping a row opens
 * DetailReturnGoodsAcitity with that row's rid. Any other code shows the server's msg as a toast.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.adapter.ReturnGoodsAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.ReturnGoodsVo;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 退货、退款列表页
 */

public class ReturnGoodsActivity extends BaseTwoActivity {
    private Context context;
    private TitleBarr titlebarr;
    private ListView listview;
    private ReturnGoodsVo returnGoodsVo;
    /**
     * Created on the first successful response and reused after that, so a repeated request
     * refreshes its list instead of building a new adapter.
     */
    private ReturnGoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        context = this;
        initView();
        // initView must run first, because initData uses the title bar that initView looks up.
        initData();
    }

    private void initView() {
        titlebarr = (TitleBarr) findViewById(R.id.tb_return_goods);
        listview = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        titlebarr.setTvTitle("退单列表");
        titlebarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        requestReturnGoods();
    }

    /**
     * 请求数据
     */
    private void requestReturnGoods() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候......");
        RequestParams params = new RequestParams("https://app.shop.example/server/index.php/user/retreat_user_orders");
        // When no token is stored, an empty token is sent.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // optString returns an empty string for a missing code, so a response without
                    // a code takes the toast branch.
                    if (resultObject.optString("code").equals("0")) {
                        returnGoodsVo = new Gson().fromJson(result, ReturnGoodsVo.class);
                        if (adapter == null) {
                            adapter = new ReturnGoodsAdapter(context, returnGoodsVo.getRes());
                        } else {
                            adapter.setList(returnGoodsVo.getRes());
                            adapter.notifyDataSetChanged();
                        }
                        // The row listener reads from the adapter rather than from returnGoodsVo,
                        // so the rid always belongs to the row that is currently shown.
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(context, DetailReturnGoodsAcitity.class);
                                intent.putExtra("rid",adapter.getItem(position).getRid());
                                startActivity(intent);
                            }
                        });
                    } else {
                        ToastUtils.makeToastShort(resultObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged: the list keeps its previous contents and no
                    // toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after success, error and cancellation alike, so the loading dialog is
                // dismissed in every case.
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
