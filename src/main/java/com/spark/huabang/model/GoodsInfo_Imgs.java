/*
 * Holds one image address from the goods details.
 */
package com.spark.huabang.model;

//商品详情图片
public class GoodsInfo_Imgs {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
