/*
 * Bean for one red packet entry: coupon id, type name and amount, minimum order amount, validity
 * dates, usage times and an icon, all kept as strings, plus a boolean selection flag. It can be
 * built empty and filled by setters, or built from the four core fields. No method checks or
 * converts anything, so amounts and dates stay raw text that callers must parse.
 */
package com.spark.huabang.model;

//我的红包
public class MyRed_Data {
    /**
     * Defaults to false; only setSelect changes it, and neither constructor sets it.
     */
    private boolean isSelect;//这个是点击属性
    private String coupon_id;
    private String get_time_bonus;//领取时间
    private String type_name;
    private String type_money;
    private String min_goods_amount;
    private String use_start_date;//有效期开始时间
    private String use_end_date;//有效期结束时间
    private String get_bonus_time;//使用期限
    private String used_time;
    private String hbico;

    public String getHbico() {
        return hbico;
    }

    public void setHbico(String hbico) {
        this.hbico = hbico;
    }

    /**
     * Under the JavaBeans rule for booleans, this getter and setSelect describe a property called
     * select rather than isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Leaves every field at its default: null for the strings and false for the selection flag.
     */
    public MyRed_Data() {
    }

    /**
     * Sets only these four fields; the dates, times, hbico and the selection flag stay null or
     * false.
     */
    public MyRed_Data(String coupon_id, String type_name, String type_money, String min_goods_amount) {
        this.coupon_id = coupon_id;
        this.type_name = type_name;
        this.type_money = type_money;
        this.min_goods_amount = min_goods_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getGet_time_bonus() {
        return get_time_bonus;
    }

    public void setGet_time_bonus(String get_time_bonus) {
        this.get_time_bonus = get_time_bonus;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getGet_bonus_time() {
        return get_bonus_time;
    }

    public void setGet_bonus_time(String get_bonus_time) {
        this.get_bonus_time = get_bonus_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }
}
