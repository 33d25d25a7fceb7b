/*
 * Loads the user's submitted feedback once on creation and shows it in a list. The adapter starts
 * without data. The response's "res" value is parsed into Advice items and handed to the adapter,
 * and the empty hint appears when no items result.
 */
package com.spark.huabang.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.base.MyBaseAdapter;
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

/**
 * 我的反馈: 已提交的反馈列表(advice/advice_list)
 */
public class EvaluateListActivity extends BaseActivity {

    private static final String TAG = EvaluateListActivity.class.getSimpleName();
    private AdviceAdapter adapter;
    private TextView tv_gone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        TitleBarr tb_evaluate_list = (TitleBarr) findViewById(R.id.tb_evaluate_list);
        tb_evaluate_list.setTvTitle("我的反馈");
        tb_evaluate_list.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen.
                finish();
            }
        });
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        ListView lv_advice = (ListView) findViewById(R.id.lv_advice);
        // Starts with no data; initData supplies the rows once the request returns.
        adapter = new AdviceAdapter(this, R.layout.item_advice_list, null);
        lv_advice.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // The dialog stays up until onFinished, whatever the outcome.
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/advice/advice_list");
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // The "res" value is taken as a JSON string, and Gson fills each Advice
                        // through its content and add_time field names.
                        List<Advice> res = new Gson().fromJson(jsonObject.getString("res"), new TypeToken<List<Advice>>() {
                        }.getType());
                        adapter.updateRes(res);
                        // The hint depends on the adapter count after the update, so an empty
                        // array shows it; on a failure code the hint keeps its layout visibility.
                        tv_gone.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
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
                // Runs after success, failure, error or cancellation, so the loading dialog always
                // closes.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 一条反馈
     */
    static class Advice {
        /**
         * Gson fills these fields by reflection on their names, so renaming them stops content and
         * add_time from being read.
         */
        private String content;
        private String add_time;

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    /**
     * Binds one Advice per row of item_advice_list, with the content in tv_content and add_time in
     * tv_time.
     */
    static class AdviceAdapter extends MyBaseAdapter<Advice> {

        AdviceAdapter(Context context, int layoutId, List<Advice> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void bindData(int position, ViewHolder holder, Advice item) {
            TextView tv_content = holder.getView(R.id.tv_content);
            TextView tv_time = holder.getView(R.id.tv_time);
            tv_content.setText(item.getContent());
            tv_time.setText(item.getAdd_time());
        }
    }
}
