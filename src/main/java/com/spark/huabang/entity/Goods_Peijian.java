/*
 * Carries one accessory entry from the goods info response: name, shop price and thumbnail, all
 * strings with getters only.
 */
package com.spark.huabang.entity;

/**
 * 商品配件（get_good_info 的 part 项）
 */
public class Goods_Peijian {
    private String goods_name;
    private String shop_price;
    private String goods_thumb;

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }
}
