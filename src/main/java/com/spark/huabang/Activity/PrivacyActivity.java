/*
 * Shows either the privacy statement or the service agreement, chosen by the integer "type" extra.
 * For type 0 it posts the stored login token to the server and, once the reply arrives, puts the
 * returned text into a TextView. For any other type it shows a WebView and loads an HTML page
 * bundled in the app's assets, so no request is made.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.spark.huabang.MyApp;
import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.utils.LogUtils;
import com.spark.huabang.view.TitleBarr;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @包名 com.spark.huabang.Activity
 * @功能描述 隐私声明页面
 */

public class PrivacyActivity extends BaseActivity {
    private static final String TAG = PrivacyActivity.class.getSimpleName();
    private TextView content;
    /**
     * A value of 0 selects the server-fetched privacy text, and 0 is also used when the extra is
     * missing. Any other value selects the local agreement page.
     */
    private int mType;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy);
        mType = getIntent().getIntExtra("type",0);
        TitleBarr title = (TitleBarr) findViewById(R.id.tb_register);
        // The title follows the same test as the body below, so the heading and the content always
        // match.
        title.setTvTitle(mType == 0 ? "隐私声明" : "服务协议");
        title.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = (TextView) findViewById(R.id.content);
        mWebView = findViewById(R.id.webview);
        // Each branch sets only its own view to VISIBLE, so only the chosen kind of content is
        // shown.
        if (mType == 0){
            content.setVisibility(View.VISIBLE);
            getData();
        }else {
            mWebView.setVisibility(View.VISIBLE);
            WebSettings settings = mWebView.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setBlockNetworkImage(true);
            // A cached copy of the page is used when one exists, and the network is used only when
            // there is none.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.loadUrl("file:///android_asset/user_agreement.html");
        }
    }

    /**
     * The request is asynchronous. The text view keeps whatever it had until a reply with code "0"
     * arrives, and it is left unchanged on other codes, on malformed JSON, on errors and on
     * cancellation.
     */
    private void getData() {
        RequestParams params = new RequestParams("http://api.shop.example/server/index.php/member/user_private");
        // If no token has been stored, an empty string is sent.
        params.addBodyParameter("token",MyApp.loginMessage.getString("token",""));
        Log.i("log---",params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG,"---result---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as a string, so a reply carrying "0" counts as success
                    // and its "res" field becomes the shown text.
                    if (jsonObject.getString("code").equals("0")){
                        content.setText(jsonObject.getString("res"));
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

            }
        });
    }
}
