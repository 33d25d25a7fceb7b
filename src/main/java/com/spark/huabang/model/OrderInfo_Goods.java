/*
 * One goods line in order details: name, attributes, price, quantity and subtotal as strings, plus
 * int flags for refund and rebuy.
 */
package com.spark.huabang.model;

//订单详情：商品
public class OrderInfo_Goods {
    private String goods_id;
    private String goods_name;
    private String goods_attr;
    private String goods_thumb;
    private String goods_price;
    private String goods_number;
    /**
     * Supplied with price and number rather than computed; this class does no arithmetic, so
     * "3.50" and "4" are not turned into 14.00 here.
     */
    private String goods_sum;//小计
    /**
     * Both flags are ints, so absent keys give 0, which makes refund read as returnable and buy as
     * expired.
     */
    private int refund;//0 可退货
    private int buy;//1 可再次购买，0 已失效

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public int getRefund() {
        return refund;
    }

    public int getBuy() {
        return buy;
    }
}
