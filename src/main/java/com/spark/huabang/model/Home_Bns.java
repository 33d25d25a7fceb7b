/*
 * Holds one home carousel ad: id, image, link, activity id, brand name and order as strings, plus
 * int category, brand and goods ids.
 */
package com.spark.huabang.model;

//首页轮播广告（index/index 的 bns 项）
public class Home_Bns {
    private String ad_id;
    private String ad_code;//图片
    private String ad_url;
    private String act_id;
    private String brand_name;
    /**
     * A string, so sorting by it as text puts "10" before "9"; parse it first.
     */
    private String orderby;
    private int cat_id;
    private int brand_id;
    private int gid;//商品 id

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getAct_id() {
        return act_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getOrderby() {
        return orderby;
    }

    public int getCat_id() {
        return cat_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getGid() {
        return gid;
    }
}
