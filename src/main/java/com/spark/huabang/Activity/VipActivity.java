package com.spark.huabang.Activity;

/**
 * 会员专区("ad_url")
 */
public class VipActivity extends WebViewActivity {
}
