/*
 * Read-only data for a cart activity not yet reached; every value, money included, is kept as the
 * string that was received.
 */
package com.spark.huabang.entity;

/**
 * 购物车未达成的活动（cart_activity_info 的 activity_info 项）
 */
public class Activity_info {
    private String act_id;
    private String act_name;
    private String act_range;//"0" 全场，其他为指定商品
    private String balance;//还差多少元

    public String getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public String getAct_range() {
        return act_range;
    }

    public String getBalance() {
        return balance;
    }
}
