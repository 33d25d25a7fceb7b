/*
 * Order-detail response: a topay string flag beside the res payload, an OrderInfo_Data that is
 * null when absent.
 */
package com.spark.huabang.model;

//member/order_goods_info 返回
public class OrderInfo_Json {
    private String topay;//"0" 隐藏继续付款
    private OrderInfo_Data res;

    public String getTopay() {
        return topay;
    }

    public OrderInfo_Data getRes() {
        return res;
    }
}
