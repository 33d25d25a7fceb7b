/*
 * Event holding one int category id, with no getter.
 */
package com.spark.huabang.event;

/**
 * 分类页右侧商品点击，带商品所属分类 id
 */
public class ShopClassEvent {
    private int cat_id;

    public ShopClassEvent(int cat_id) {
        this.cat_id = cat_id;
    }
}
