/*
 * Secondary advert data; img is a relative path that MiddleAdAdapter appends to its image host.
 */
package com.spark.huabang.entity;

/**
 * 活动模块中间广告
 */
public class Adv_infos {
    private String img;
    private String app_url;

    public String getImg() {
        return img;
    }

    public String getApp_url() {
        return app_url;
    }
}
