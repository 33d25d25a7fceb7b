/*
 * Holds a product spec's image, two price strings and a promotion flag, each with a getter and
 * setter.
 */
package com.spark.huabang.entity;

/**
 * <p>Description：产品活动优惠信息</p>
 */
public class ProductInfo {

    private String spec_img;
    /**
     * Both prices are Strings, so any comparison between price_pro and spec_promote_price needs
     * parsing first.
     */
    private String price_pro;
    private String spec_promote_price;
    /**
     * This is an int that reads 0 until set, and no values are checked or restricted here.
     */
    private int spec_is_promte;

    public String getSpec_img() {
        return spec_img;
    }

    public void setSpec_img(String spec_img) {
        this.spec_img = spec_img;
    }

    public String getPrice_pro() {
        return price_pro;
    }

    public void setPrice_pro(String price_pro) {
        this.price_pro = price_pro;
    }

    public String getSpec_promote_price() {
        return spec_promote_price;
    }

    public void setSpec_promote_price(String spec_promote_price) {
        this.spec_promote_price = spec_promote_price;
    }

    public int getSpec_is_promte() {
        return spec_is_promte;
    }

    public void setSpec_is_promte(int spec_is_promte) {
        this.spec_is_promte = spec_is_promte;
    }
}
