/*
 * Holds one recently bought goods row as fastjson parses it from the server's "res" array, with
 * each field bound to its snake_case JSON key through @JSONField. Prices, counts and ids arrive as
 * strings. isCheck is the row's selection flag, which the list screen flips and reads when it adds
 * goods to the cart.
 */
package com.spark.huabang.Activity.mine.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyRecentlyBean {

    @JSONField(name = "goods_id")
    public String goodsId;

    @JSONField(name = "goods_name")
    public String goodsName;

    @JSONField(name = "goods_attr")
    public String goodsAttr;

    @JSONField(name = "market_price")
    public String marketPrice;

    @JSONField(name = "goods_price")
    public String goodsPrice;

    @JSONField(name = "goods_number")
    public String goodsNumber;

    @JSONField(name = "goods_thumb")
    public String goodsThumb;

    @JSONField(name = "order_id")
    public String orderId;

    @JSONField(name = "promote_price")
    public String promotePrice;

    /**
     * Besides the JSON mapping, the fragment writes this flag through the check-icon toggle and
     * the select-all box, and reads it when it builds the cart id list.
     */
    @JSONField(name = "isCheck")
    public boolean isCheck;


    @JSONField(name = "min_sale_count")
    public String minSaleCount;

    @JSONField(name = "min_sale_unit")
    public String minSaleUnit;

    @JSONField(name = "tubiao")
    public String tubiao;

    /**
     * The only int field; if the JSON has no show_single key it keeps the default 0.
     */
    @JSONField(name = "show_single")
    public int showSingle;

    public int getShowSingle() {
        return showSingle;
    }

    public void setShowSingle(int showSingle) {
        this.showSingle = showSingle;
    }

    public String getMinSaleCount() {
        return minSaleCount;
    }

    public void setMinSaleCount(String minSaleCount) {
        this.minSaleCount = minSaleCount;
    }

    public String getMinSaleUnit() {
        return minSaleUnit;
    }

    public void setMinSaleUnit(String minSaleUnit) {
        this.minSaleUnit = minSaleUnit;
    }

    public String getTubiao() {
        return tubiao;
    }

    public void setTubiao(String tubiao) {
        this.tubiao = tubiao;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }
}
