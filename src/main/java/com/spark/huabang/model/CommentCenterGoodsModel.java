/*
 * Holds one goods entry for the review centre: a name, two image strings, an attribute, a quantity
 * and a total, all kept as strings. The class is Serializable, so an instance can be passed whole.
 */
package com.spark.huabang.model;

import java.io.Serializable;

/**
 * 评价中心商品
 */
public class CommentCenterGoodsModel implements Serializable {
    /**
     * goods_name : Royal Success 皇家戎装
     * $goods_img : thumbnail image URL
     * goods_img : image URL
     * goods_attr : 234
     * goods_number : 1
     * total_goods_amount : 599
     */

    private String goods_name;
    /**
     * $goods_img is a separate field from goods_img. The sample pairs it with the thumbnail, and
     * its accessors keep the dollar sign in their names.
     */
    private String $goods_img;
    private String goods_img;
    private String goods_attr;
    /**
     * The quantity and the total are strings, as in the sample. Any arithmetic on them needs
     * parsing first, and parsing throws on null or non-numeric text.
     */
    private String goods_number;
    private String total_goods_amount;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String get$goods_img() {
        return $goods_img;
    }

    public void set$goods_img(String $goods_img) {
        this.$goods_img = $goods_img;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getTotal_goods_amount() {
        return total_goods_amount;
    }

    public void setTotal_goods_amount(String total_goods_amount) {
        this.total_goods_amount = total_goods_amount;
    }
}
