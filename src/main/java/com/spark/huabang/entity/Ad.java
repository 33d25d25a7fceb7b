/*
 * Launch advert data: a picture path and a link, both read-only strings.
 */
package com.spark.huabang.entity;

/**
 * 启动页广告（index/getad 的 full）
 */
public class Ad {
    private String ad_code;//图片路径
    private String ad_link;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }
}
