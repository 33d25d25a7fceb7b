/*
 * Event carrying a single public int message, set at construction.
 */
package com.spark.huabang.event;

/**
 * 商品详情轮播图片被点击（进入大图）
 */
public class ImageEvent {
    public int message;

    public ImageEvent(int message) {
        this.message = message;
    }
}
