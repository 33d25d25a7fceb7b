/*
 * Displays an HTML string, passed as the "explain" extra, in a WebView under a title bar whose
 * back button closes the screen.
 */
package com.spark.huabang.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.spark.huabang.R;
import com.spark.huabang.base.BaseActivity;
import com.spark.huabang.view.TitleBarr;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IntegralExplainActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private String explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_explain);
        // The extra holds HTML markup rather than a URL, and it is handed straight to
        // loadDataWithBaseURL as page content.
        explain = getIntent().getStringExtra("explain");
        initView();
    }

    private void initView() {
        TitleBarr titleBarr = (TitleBarr) findViewById(R.id.tb_explain);
        titleBarr.setTvTitle("积分说明");
        titleBarr.setRbBack(this);
        webView = (WebView) findViewById(R.id.wb_explain);
        setWebView(explain);
    }

    private void setWebView(String explainUrl) {
        // The narrow-columns layout together with overview mode fits wide content to the screen
        // width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Relative resource paths inside the markup resolve against the image host given as the
        // base URL.
        webView.loadDataWithBaseURL("http://img.shop.example", explainUrl, "text/html", "utf-8", null);
    }

    /**
     * jsoup解析html中的标签，解决自适应问题
     *
     * @param html 原文件
     * @return 新文件
     */
    private String getNewContent(String html) {
        // Jsoup wraps the input in html, head and body elements, so the returned string is a full
        // document in which every img has width 100% and height auto.
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_back_titleBar:
                finish();
                break;
        }
    }
}
