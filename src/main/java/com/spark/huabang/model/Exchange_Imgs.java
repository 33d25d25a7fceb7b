/*
 * Holds one image address of a points item.
 */
package com.spark.huabang.model;

//积分商品图片
public class Exchange_Imgs {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
