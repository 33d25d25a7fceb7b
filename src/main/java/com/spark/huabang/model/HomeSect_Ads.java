/*
 * Bean for one home section ad, with a plain getter and setter per field: cat_id is an int that
 * reads 0 until set, and banner_id and floor_img are strings that stay null until set.
 */
package com.spark.huabang.model;

//首页专场
public class HomeSect_Ads {
    private int cat_id;
    private String banner_id;
    private String floor_img;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getFloor_img() {
        return floor_img;
    }

    public void setFloor_img(String floor_img) {
        this.floor_img = floor_img;
    }
}
