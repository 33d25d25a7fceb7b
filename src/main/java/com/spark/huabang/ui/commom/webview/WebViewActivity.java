package com.spark.huabang.ui.commom.webview;

public class WebViewActivity {
}
