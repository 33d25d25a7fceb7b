/*
 * Carries the delivery and payment details of one order: recipient, address parts, delivery time,
 * amounts, payment and shipping names, out-of-stock handling and a note. Every field is a String
 * with a getter and no setter, so amounts stay as text and any arithmetic on them needs parsing by
 * the caller.
 */
package com.spark.huabang.model;

//订单详情：收货与金额（get_user_info）
public class UseInfo {
    private String consignee;
    private String mobile;
    private String city;
    private String district;
    private String detail_address_str;
    private String best_time;//送货时间
    /**
     * Amounts are kept as text exactly as received; no code here relates goods_amount,
     * order_amount and discount to one another.
     */
    private String goods_amount;
    private String order_amount;
    private String discount;//折扣金额
    private String pay_name;
    private String shipping_name;
    private String how_oos;//缺货处理
    private String postscript;//备注

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetail_address_str() {
        return detail_address_str;
    }

    public String getBest_time() {
        return best_time;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getHow_oos() {
        return how_oos;
    }

    public String getPostscript() {
        return postscript;
    }
}
