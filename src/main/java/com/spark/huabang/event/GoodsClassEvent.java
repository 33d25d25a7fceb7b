/*
 * Event carrying one int category id, set once and read through getCat_id.
 */
package com.spark.huabang.event;

/**
 * 分类页（按分类）右侧商品点击，带商品所属分类 id
 */
public class GoodsClassEvent {
    private int cat_id;

    public GoodsClassEvent(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getCat_id() {
        return cat_id;
    }
}
