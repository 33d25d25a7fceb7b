/*
 * Holds one coupon record as six String fields with plain accessors; nothing is parsed or checked,
 * and each field is null until set.
 */
package com.spark.huabang.entity;

public class TypeCoupon_info {
    private String coupon_id;
    private String type_name;
    private String use_type;
    /**
     * Amounts stay text, so comparing them as Strings is lexical: "100" sorts before "50". Parse
     * both values before comparing.
     */
    private String type_money;
    private String min_goods_amount;
    private String need;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }
}
