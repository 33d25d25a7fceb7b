/*
 * Bean that pairs the user's points balance, kept as a String, with the list of exchangeable
 * goods; both stay null until set and are returned exactly as stored.
 */
package com.spark.huabang.model;

import java.util.List;

//积分商城-商品(真实数据)
public class IntegralStore_Data {
    private String user_pay_points;//积分余额
    private List<IntegralStore_Good> exchange_goods_info;//分类商品信息

    public String getUser_pay_points() {
        return user_pay_points;
    }

    public void setUser_pay_points(String user_pay_points) {
        this.user_pay_points = user_pay_points;
    }

    public List<IntegralStore_Good> getExchange_goods_info() {
        return exchange_goods_info;
    }

    public void setExchange_goods_info(List<IntegralStore_Good> exchange_goods_info) {
        this.exchange_goods_info = exchange_goods_info;
    }
}
