package com.spark.huabang.Activity;

/**
 * H5专场页("ad_url"): 首页轮播图/楼层广告、开屏广告、推送、弹窗链接
 */
public class WebH5Activity extends WebViewActivity {
}
