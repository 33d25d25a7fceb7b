/*
 * Shows the goods of one return record, identified by the "rid" string taken from the launching
 * intent. The activity builds its views, sets the title bar, then posts rid to the server and maps
 * the first result's "goods" array into DetailReturnGoodsVo rows for a ListView. A loading dialog
 * spans the whole request and is closed in onFinished.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.spark.huabang.R;
import com.spark.huabang.adapter.DetailReturnAdapter;
import com.spark.huabang.base.BaseTwoActivity;
import com.spark.huabang.entity.DetailReturnGoodsVo;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailReturnGoodsAcitity extends BaseTwoActivity{

    private Context context;
    private TitleBarr titleBarr;
    private DetailReturnAdapter adapter;
    private ListView listView;
    /**
     * Read from the intent in initView; if the extra is absent this stays null and is still posted
     * as the body parameter.
     */
    private String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_return_goods_acitity);
        context = this;
        // initView must run first because initData uses titleBarr and starts the request that
        // sends rid.
        initView();
        initData();
    }

    private void initView() {
         rid = getIntent().getStringExtra("rid");
        titleBarr = (TitleBarr) findViewById(R.id.tb_detail_return_goods);
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        titleBarr.setTvTitle("退货详情");
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestDetailGoods();
    }

    /**
     * 请求退货商品详情
     */
    private void requestDetailGoods() {
        // Paired with LoadingDialogUtils.dismiss in onFinished, which xUtils calls after success,
        // error or cancellation alike.
        LoadingDialogUtils.showProgress(DetailReturnGoodsAcitity.this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/user/retreat_detail_orders");
        params.addBodyParameter("rid",rid);
        Log.d("TAG", params.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    // The code is compared as a string, so "0" and a numeric 0 both match.
                    if (response.optString("code").equals("0")){
                        List<DetailReturnGoodsVo> list = new ArrayList<DetailReturnGoodsVo>();
                        // Only the first element of "res" is read; if it or its "goods" array is
                        // missing, the JSONException is caught below and the list is left as it
                        // was.
                        JSONArray goods = response.optJSONArray("res").getJSONObject(0).getJSONArray("goods");
                        for (int i=0;i<goods.length();i++){
                            String proname = goods.getJSONObject(i).optString("proname");
                            String prounit = goods.getJSONObject(i).optString("prounit");
                            String proprice = goods.getJSONObject(i).optString("proprice");
                            String returnnumber = goods.getJSONObject(i).optString("returnnumber");
                            // optDouble yields NaN when "gprice" is absent or not numeric.
                            double gprice = goods.getJSONObject(i).optDouble("gprice");
                            DetailReturnGoodsVo entity = new DetailReturnGoodsVo(proname, prounit, proprice, returnnumber,gprice);
                            list.add(entity);
                        }
                        // The adapter is built once; a later response replaces its list instead of
                        // creating a new adapter.
                        if (adapter == null) {
                            adapter = new DetailReturnAdapter(context,list);
                        }else {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        listView.setAdapter(adapter);
                    }else {
                        // Any other code shows the server's "msg" text and leaves the list
                        // unchanged.
                        ToastUtils.makeToastShort(response.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation only end in the dialog being dismissed.
            @Override
            public void onError(Throwable e, boolean b) {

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
