/*
 * Bean for one category entry in a home section, read and written through plain getter and setter
 * pairs with no checks. Most fields are strings; cat_id2, brand_id and gid are ints that read 0
 * when never set.
 */
package com.spark.huabang.model;

//首页专场
public class HomeSect_Cate {

    private String id;
    private String cat_name;
    private String floor_id;
    private String app_url;
    /**
     * String category id, kept apart from the int cat_id2 below; each has its own setter and
     * neither is derived from the other.
     */
    private String cat_id;
    private String floorcolor;
    private String is_hot;
    /**
     * Int fields default to 0 rather than null, so callers cannot tell an unset value from a real
     * 0.
     */
    private int cat_id2;
    private int brand_id;
    private int gid;//jd_商品

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getCat_id2() {
        return cat_id2;
    }

    public void setCat_id2(int cat_id2) {
        this.cat_id2 = cat_id2;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getFloorcolor() {
        return floorcolor;
    }

    public void setFloorcolor(String floorcolor) {
        this.floorcolor = floorcolor;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    @Override
    public String toString() {
        // Prints only the six string fields from id to floorcolor and leaves out is_hot and the
        // three int fields; a null app_url, for example, prints as app_url='null'.
        return "HomeSect_Cate{" +
                "id='" + id + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", floor_id='" + floor_id + '\'' +
                ", app_url='" + app_url + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", floorcolor='" + floorcolor + '\'' +
                '}';
    }
}
