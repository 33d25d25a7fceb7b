/*
 * One points-store item: its id, name, thumbnail, price, the points needed to exchange it and a
 * view count, all strings exactly as received.
 */
package com.spark.huabang.model;

//积分商品
public class IntegralStore_Good {
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_price;
    /**
     * Text, so it must be parsed before it is compared with a points balance; a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    private String exchange_integral;
    private String click_count;//浏览次数

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public String getClick_count() {
        return click_count;
    }
}
