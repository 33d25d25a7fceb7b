/*
 * Shows a web page in an embedded WebView under a TitleBarr, taking its address from the first of
 * four intent extras that is present. Once each page finishes loading, its title becomes the bar's
 * title. The back key walks the page history before the screen closes.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.view.TitleBarr;

/**
 * 网页: 服务协议、隐私政策("url"), 会员页("vip_url"), 首页滚动消息("home_text_url"), 专场和广告("ad_url")
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        final TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_web_view);
        titleBarr.setRbBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript and DOM storage are switched on so that pages relying on scripts and web
        // storage can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The client stays attached for the life of the screen, so pages reached through
                // links also update the title.
                titleBarr.setTvTitle(view.getTitle());
            }
        });
        // The extras are tried in a fixed order: "url", then "vip_url", "home_text_url" and
        // "ad_url". For example, if both "url" and "ad_url" are set, "url" is loaded.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = getIntent().getStringExtra("vip_url");
        }
        if (url == null) {
            url = getIntent().getStringExtra("home_text_url");
        }
        if (url == null) {
            url = getIntent().getStringExtra("ad_url");
        }
        // When none of the four extras is present, nothing is loaded and the title is left
        // unchanged.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press steps back one page, and the activity closes only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
