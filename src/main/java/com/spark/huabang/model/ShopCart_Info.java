/*
 * One cart line: record id, goods details, unit price, quantity, order minimum, gifted points per
 * unit, several string flags for gift, part and service items, and an int refund flag.
 */
package com.spark.huabang.model;

//购物车商品
public class ShopCart_Info {
    /**
     * Identifies the cart row itself and is separate from goods_id, so cart operations and goods
     * lookups use different ids.
     */
    private String rec_id;//购物车记录 id
    private String goods_id;
    private String goods_name;
    private String goods_attr;//规格属性
    private String goods_thumb;
    private String goods_price;//单价
    /**
     * Quantity and minimum are both text; parse them before comparing, e.g. number "2" against
     * start "6" is below the minimum.
     */
    private String goods_number;
    private String goods_start;//起订量
    /**
     * Counted per unit, so a line total is this value times goods_number, e.g. "5" and "3" give 15
     * points.
     */
    private String give_integral;//赠送积分（单件）
    /**
     * These flags are strings, so compare with equals; null from an absent key matches neither "0"
     * nor "1".
     */
    private String is_gift;//"0" 非赠品
    private String is_gift_goods;//"1" 限时赠品
    /**
     * Needed together with a validity length to tell whether a timed gift is still valid; this
     * class stores only the start.
     */
    private String addtime;//加入时间，赠品有效期从此算起
    private String is_part;//"0" 非配件
    private String is_service;//"1" 服务商品
    /**
     * An int, so an absent key and a non-returnable line both read as 0; note that OrderInfo_Goods
     * comments give 0 the opposite meaning.
     */
    private int refund;//0 不可退

    public String getRec_id() {
        return rec_id;
    }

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

    public String getGoods_start() {
        return goods_start;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public String getIs_gift_goods() {
        return is_gift_goods;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getIs_part() {
        return is_part;
    }

    public String getIs_service() {
        return is_service;
    }

    public int getRefund() {
        return refund;
    }
}
