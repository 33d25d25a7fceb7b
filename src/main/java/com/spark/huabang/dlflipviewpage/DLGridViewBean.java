/*
 * Plain holder for one cell of the paged picture grid: the picture URL that DLVPSetting loads, a
 * jump target and the floor id, all set through setters.
 */
package com.spark.huabang.dlflipviewpage;

/**
 * 翻页宫格中的一格：图片、跳转目标和所属楼层
 */
public class DLGridViewBean {
    private String imgUrl;
    private String turl;
    private String floor_id;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTurl() {
        return turl;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }
}
