/*
 * Groups one home section's data: a floorcolor string and three lists of ads, categories and
 * goods, each with a plain getter and setter. A setter stores the list it receives and the getter
 * returns that same instance, so callers share it. Each list is null until its setter runs.
 */
package com.spark.huabang.model;

import java.util.List;

//首页专场
public class HomeSect_Res {
    private String floorcolor;
    private List<HomeSect_Ads> ads;
    private List<HomeSect_Cate> cate;
    private List<HomeSect_Goods> goods;

    public String getFloorcolor() {
        return floorcolor;
    }

    public void setFloorcolor(String floorcolor) {
        this.floorcolor = floorcolor;
    }

    public List<HomeSect_Ads> getAds() {
        return ads;
    }

    public void setAds(List<HomeSect_Ads> ads) {
        this.ads = ads;
    }

    public List<HomeSect_Cate> getCate() {
        return cate;
    }

    public void setCate(List<HomeSect_Cate> cate) {
        this.cate = cate;
    }

    public List<HomeSect_Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<HomeSect_Goods> goods) {
        this.goods = goods;
    }
}
