/*
 * Describes one goods entry: identifiers, name, several prices, a promotion window, images, dates
 * and activity details. Almost all of these are stored as strings, with check_attr as the single
 * int. Each field has a plain getter and setter with no validation, so whatever is set is returned
 * unchanged. Fields are declared in no particular order, which Java ignores.
 */
package com.spark.huabang.model;

public class Goods_Info {
    /**
     * goods_id and cat_id are strings, so compare ids with equals, not ==. Two separately built
     * strings with the same digits are different references.
     */
    private String goods_id;
    private String cat_id;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getCheck_attr() {
        return check_attr;
    }

    public void setCheck_attr(int check_attr) {
        this.check_attr = check_attr;
    }

    /**
     * check_attr is the only primitive field, so it reads 0 when never set, whereas every String
     * field reads null.
     */
    private int check_attr;

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    /**
     * The prices, including single_price, shop_price and promote_price, are text. Converting them
     * with Double.parseDouble throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    private String single_price;
    private String goods_name;
    private String shop_price;
    private String promote_price;
    /**
     * The promotion start and end dates are kept as raw strings. Nothing here parses either one or
     * checks that the start comes before the end.
     */
    private String promote_start_date;
    private String promote_end_date;
    private String goods_thumb;
    private String lit_img;
    private String product_date;
    private String goods_start;
    private String goods_tm;
    private String icon_img;

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }

    public String getDate_color() {
        return date_color;
    }

    public void setDate_color(String date_color) {
        this.date_color = date_color;
    }

    private String date_color;
    private String single_attr;

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    /**
     * act_id, act_name and act_wx_img are independent of one another, and each may be null when
     * unset.
     */
    private String act_id;

    private String act_name;

    private String act_wx_img;

    public String getSingle_attr() {
        return single_attr;
    }

    public void setSingle_attr(String single_attr) {
        this.single_attr = single_attr;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public String getGoods_start() {
        return goods_start;
    }

    public void setGoods_start(String goods_start) {
        this.goods_start = goods_start;
    }

    public String getLit_img() {
        return lit_img;
    }

    public void setLit_img(String lit_img) {
        this.lit_img = lit_img;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getPromote_end_date() {
        return promote_end_date;
    }

    public void setPromote_end_date(String promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    public String getPromote_start_date() {
        return promote_start_date;
    }

    public void setPromote_start_date(String promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_tm() {
        return goods_tm;
    }

    public void setGoods_tm(String goods_tm) {
        this.goods_tm = goods_tm;
    }

    public String getGoods_id() {

        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }


    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAct_wx_img() {
        return act_wx_img;
    }

    public void setAct_wx_img(String act_wx_img) {
        this.act_wx_img = act_wx_img;
    }

    /**
     * orderby is a string too. If entries are sorted by it without parsing, text order applies, so
     * "10" comes before "9".
     */
    private String orderby;
}
