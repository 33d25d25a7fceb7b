/*
 * One order row: two ids, creation time, amount, three status codes and one thumbnail, all strings
 * as received.
 */
package com.spark.huabang.model;

//我的订单一条
public class MyOrder_List {
    private String order_id;
    private String order_sn;
    /**
     * Seconds as text; multiply by 1000 after parsing for a millisecond value, e.g. "120" gives
     * 120000.
     */
    private String add_time;//秒
    private String order_amount;
    /**
     * Must be parsed before use as an index: "2" picks the third entry, and a value past the
     * array's end throws ArrayIndexOutOfBoundsException.
     */
    private String order_status;//下标，见 order_status 文字数组
    private String pay_status;
    private String shipping_status;
    private String goods_thumb;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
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

    public String getGoods_thumb() {
        return goods_thumb;
    }
}
