/*
 * Event holding one int brand id; it has no getter.
 */
package com.spark.huabang.event;

/**
 * 分类页（按品牌）右侧商品点击，带商品品牌 id
 */
public class ShopClassBrandsEvent {
    private int brand_id;

    public ShopClassBrandsEvent(int brand_id) {
        this.brand_id = brand_id;
    }
}
