/*
 * Carries up to three Strings: cat_id, brand_id and gid. The three-argument constructor sets all
 * three, while the one-argument constructor sets only cat_id.
 */
package com.spark.huabang.event;

/**
 * 商品类型分类选择
 */
public class ShopSelectEvent {
    private String cat_id;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    private String brand_id;
    private String gid;

    public ShopSelectEvent(String cat_id, String brand_id,String gid) {
        this.cat_id = cat_id;
        this.brand_id = brand_id;
        this.gid = gid;
    }

    /**
     * Only cat_id is set here. brand_id and gid stay null until their setters run, so receivers
     * should null-check them.
     */
    public ShopSelectEvent(String cat_id) {

        this.cat_id = cat_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
}
