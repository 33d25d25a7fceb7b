/*
 * Event that carries brand, goods and category ids plus an isClass mode flag; every field has a
 * setter, so one instance can be built empty and filled in, or built with the three ids.
 */
package com.spark.huabang.event;

/**
 * 从首页等处跳到分类页（粘性事件）：品牌、商品、分类 id，isClass 为 1 表示按分类定位
 */
public class HomeToShopEvent {
    private String brand_id;
    private String goods_id;
    private String cat_id;
    /**
     * Not set by either constructor, so it stays 0 unless setIsClass(1) is called.
     */
    private int isClass;

    public HomeToShopEvent() {
    }

    public HomeToShopEvent(String brand_id, String goods_id, String cat_id) {
        this.brand_id = brand_id;
        this.goods_id = goods_id;
        this.cat_id = cat_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getIsClass() {
        return isClass;
    }

    public void setIsClass(int isClass) {
        this.isClass = isClass;
    }
}
