/*
 * Holds one home promotion icon: image, name, text colour and a free-form arrgs string, plus int
 * brand and category ids that stay 0 when absent.
 */
package com.spark.huabang.model;

//首页推广图标（cache_img / cache_img2）
public class Cache_Img {
    private String img;
    private String name;
    private String color;//文字颜色，如 #333333
    private String arrgs;
    private int brand_id;
    private int cat_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getArrgs() {
        return arrgs;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getCat_id() {
        return cat_id;
    }
}
