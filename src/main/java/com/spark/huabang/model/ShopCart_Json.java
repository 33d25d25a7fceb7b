/*
 * Cart response: res lists ShopCart_Info lines, and next and ser_fee are text shown alongside; res
 * is null when absent.
 */
package com.spark.huabang.model;

import java.util.List;

//购物车列表返回（cart/get_cart_goods）
public class ShopCart_Json {
    private List<ShopCart_Info> res;
    private String next;//提示
    private String ser_fee;//服务费说明

    public List<ShopCart_Info> getRes() {
        return res;
    }

    public String getNext() {
        return next;
    }

    public String getSer_fee() {
        return ser_fee;
    }
}
