/*
 * One extra discount line: activity name and discount amount, both strings as sent.
 */
package com.spark.huabang.model;

//订单详情中的额外优惠（order_goods_info 的 ext_discount 项）
public class ExtDiscountModel {
    private String act_name;
    private String discount;//优惠金额（元）

    public String getAct_name() {
        return act_name;
    }

    public String getDiscount() {
        return discount;
    }
}
