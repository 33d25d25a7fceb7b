/*
 * Aggregates one order's detail response: the order record, the user record, a list of extra
 * discounts and the list of ordered goods. Each field is stored and returned by reference through
 * its setter and getter, with no checks, and stays null until set.
 */
package com.spark.huabang.model;

import java.util.List;

public class OrderInfo_Data {

    private OrderInfo get_order_info;
    private UseInfo get_user_info;

    private List<ExtDiscountModel> ext_discount;
    private List<OrderInfo_Goods> get_order_goods;

    public List<ExtDiscountModel> getExt_discount() {
        return ext_discount;
    }

    public void setExt_discount(List<ExtDiscountModel> ext_discount) {
        this.ext_discount = ext_discount;
    }

    public OrderInfo getGet_order_info() {
        return get_order_info;
    }

    public void setGet_order_info(OrderInfo get_order_info) {
        this.get_order_info = get_order_info;
    }

    public List<OrderInfo_Goods> getGet_order_goods() {
        return get_order_goods;
    }

    public void setGet_order_goods(List<OrderInfo_Goods> get_order_goods) {
        this.get_order_goods = get_order_goods;
    }

    public UseInfo getGet_user_info() {
        return get_user_info;
    }

    public void setGet_user_info(UseInfo get_user_info) {
        this.get_user_info = get_user_info;
    }
}
