/*
 * Holds one goods item of a home special floor. Every field is a string except check_attr, so
 * flags such as is_promote and tubiao are compared as text, unlike the int flags of the category
 * page goods.
 */
package com.spark.huabang.model;

//首页专场商品
public class HomeSect_Goods {
    private String goods_id;
    private String cat_id;
    private String act_id;
    private String goods_name;
    private String goods_tm;
    private String goods_thumb;
    private String icon_img;
    private String tubiao;//活动角标
    private String goods_start;//起订量
    /**
     * An int unlike the other flags; a missing key leaves 0, which is not the spec value 1.
     */
    private int check_attr;//1 有规格
    private String product_date;//生产日期
    private String date_color;
    /**
     * Compare with "1" using equals; == tests object identity and can fail for equal parsed
     * strings.
     */
    private String is_promote;//"1" 促销
    private String promote_price;
    /**
     * Prices are strings; parse them before comparing promote_price with shop_price.
     */
    private String shop_price;
    private String single_price;
    private String single_attr;

    public String getGoods_id() {
        return goods_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getAct_id() {
        return act_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_tm() {
        return goods_tm;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public String getTubiao() {
        return tubiao;
    }

    public String getGoods_start() {
        return goods_start;
    }

    public int getCheck_attr() {
        return check_attr;
    }

    public String getProduct_date() {
        return product_date;
    }

    public String getDate_color() {
        return date_color;
    }

    public String getIs_promote() {
        return is_promote;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getSingle_attr() {
        return single_attr;
    }
}
