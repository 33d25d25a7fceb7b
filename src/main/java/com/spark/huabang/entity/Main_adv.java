/*
 * Holds one top carousel ad of the activity module: an image and its in-app link.
 */
package com.spark.huabang.entity;

/**
 * 活动模块顶部轮播广告
 */
public class Main_adv {
    private String img;
    private String app_url;

    public String getImg() {
        return img;
    }

    public String getApp_url() {
        return app_url;
    }
}
