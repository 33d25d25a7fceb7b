/*
 * Shows the goods service explanation. On creation it sets up the title bar, then posts the saved
 * login token to the service_explain endpoint and puts the returned res.content into the text
 * view. A loading dialog covers the request from start to finish, and a non-zero code shows the
 * server's msg as a toast.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.utils.LoadingDialogUtils;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.utils.ToastUtils;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商品详情"服务"一栏: 服务说明
 */
public class ServiceActivity extends BaseActivity {
    /**
     * Labels only the log line that prints the raw response.
     */
    private static final String TAG = ServiceActivity.class.getSimpleName();
    private TextView tv_service_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_service);
        titleBarr.setTvTitle("服务说明");
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_service_explain = (TextView) findViewById(R.id.tv_service_explain);
        getServiceExplain();
    }

    /**
     * Opens the progress dialog before the request. xUtils calls onFinished after success, error
     * or cancellation alike, so onFinished always dismisses the dialog.
     */
    private void getServiceExplain() {
        LoadingDialogUtils.showProgress(this, "正在加载,请稍候...");
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/goods/service_explain");
        // With no saved token, the empty string is sent.
        params.addBodyParameter("token", MyApp.loginMessage.getString("token", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, "---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "0" counts as success. Any other code leaves the text view as laid
                    // out and shows msg. A response missing code, res or content throws
                    // JSONException, which is only printed.
                    if (jsonObject.getString("code").equals("0")) {
                        tv_service_explain.setText(jsonObject.getJSONObject("res").getString("content"));
                    } else {
                        ToastUtils.makeToastShort(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation show nothing; the user sees only the dialog closing.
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
}
