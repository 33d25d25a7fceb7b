/*
 * Read-only data for a reached cart activity: its name, range, extra type text and saving, all
 * kept as strings.
 */
package com.spark.huabang.entity;

/**
 * 购物车已达成的活动（cart_activity_info 的 activitys 项）
 */
public class Activitys {
    private String act_name;
    private String act_range;
    private String act_type_ext;
    private String discount;//省多少元

    public String getAct_name() {
        return act_name;
    }

    public String getAct_range() {
        return act_range;
    }

    public String getAct_type_ext() {
        return act_type_ext;
    }

    public String getDiscount() {
        return discount;
    }
}
