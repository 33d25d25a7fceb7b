/*
 * Header of one order's details: ids, amount, creation time, status codes, payment id, gifted
 * points and three discount amounts, all strings as received.
 */
package com.spark.huabang.model;

//订单详情：订单信息（get_order_info）
public class OrderInfo {
    private String order_id;
    private String order_sn;
    private String order_amount;
    private String add_time;//秒
    /**
     * Parsed as an index; a null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String order_status;//下标
    private String pay_status;
    private String shipping_status;
    private String pay_id;
    private String jifen_sum;//赠送积分
    /**
     * The three discount amounts are text; summing them needs parsing, e.g. "5", "10" and "2.5"
     * add up to 17.5 as doubles.
     */
    private String bonus;//红包金额
    private String coupon;//优惠券金额
    private String goods_coupon;//品类券金额

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getJifen_sum() {
        return jifen_sum;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getGoods_coupon() {
        return goods_coupon;
    }
}
