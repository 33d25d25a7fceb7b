/*
 * Immutable event with the three ids of a clicked floor item.
 */
package com.spark.huabang.event;

/**
 * 楼层商品点击：带着品牌、商品、分类 id 跳到分类页
 */
public class FloorEvent {
    /**
     * Stored without a getter, so receivers can read only goods_id and cat_id.
     */
    private String brand_id;
    private String goods_id;
    private String cat_id;

    public FloorEvent(String brand_id, String goods_id, String cat_id) {
        this.brand_id = brand_id;
        this.goods_id = goods_id;
        this.cat_id = cat_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }
}
