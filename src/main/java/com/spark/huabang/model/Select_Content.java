/*
 * Describes one product as returned by a search, with identifiers, names, prices, promotion flags,
 * packaging counts and product dates. Nearly every value, prices included, is kept as a String, so
 * any arithmetic or comparison needs parsing by the caller; show_single, is_showprice and
 * check_attr are the only ints. Each field has a plain getter and setter with no validation or
 * conversion, and a field not yet set is null for strings or 0 for ints.
 */
package com.spark.huabang.model;

//搜索参数
public class Select_Content {
    private String goods_name;//分馆Select_Content
    private String cat_id;
    private String goods_id;
    private String goods_tm;
    private String goods_thumb;


    private String act_id;
    private String is_hot;
    /**
     * Like every price here, shop_price is a String, so its text is returned exactly as set and
     * must be parsed before any arithmetic.
     */
    private String shop_price;
    private String goods_start;
    private String tubiao;
    /**
     * is_promote and is_hot are flags kept as strings, so tests against them compare text rather
     * than numbers.
     */
    private String is_promote;
    private String icon_img;
    private String promote_price;

    /**
     * min_sale_count, min_sale_unit and goods_spec are strings, so counts like 10 stay text until
     * a caller parses them.
     */
    private String min_sale_count;//是否10倍箱
    private String min_sale_unit;//10箱,
    private String goods_spec;//10瓶,
    /**
     * When never set, this int reads 0, which is not the value 1 noted beside it.
     */
    private int show_single;//1 单瓶独享,
    private String single_price;//13,
    private String market_price;//市场价
    /**
     * An unset bean reads 0 here, so by the rule beside it the price is shown.
     */
    private int is_showprice;//是否显示价格。0显示，其他不显示
    private String single_attr;
    private String goods_video;
    /**
     * product_date and date_color are independent strings; nothing in this class ties one to the
     * other.
     */
    private String product_date;
    private String date_color;
    /**
     * Left unset it reads 0, which the note beside it maps to no spec.
     */
    private int check_attr;//是否有规格，0无，1有
    private String expiry_date;//保质期
    /**
     * Held as a String, so the codes beside it are matched as text such as "0", not as numbers.
     */
    private String refund;//是否能退货 0 能 1 失败，其他提示失败信息

    /**
     * Returns the raw int; the show or hide decision is left to callers.
     */
    public int getIs_showprice() {
        return is_showprice;
    }

    public void setIs_showprice(int is_showprice) {
        this.is_showprice = is_showprice;
    }

    public String getGoods_video() {
        return goods_video;
    }

    public void setGoods_video(String goods_video) {
        this.goods_video = goods_video;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public int getCheck_attr() {
        return check_attr;
    }

    public void setCheck_attr(int check_attr) {
        this.check_attr = check_attr;
    }

    public String getDate_color() {
        return date_color;
    }

    public void setDate_color(String date_color) {
        this.date_color = date_color;
    }

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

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

    public String getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(String is_promote) {
        this.is_promote = is_promote;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getGoods_start() {
        return goods_start;
    }

    public void setGoods_start(String goods_start) {
        this.goods_start = goods_start;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getTubiao() {
        return tubiao;
    }

    public void setTubiao(String tubiao) {
        this.tubiao = tubiao;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_tm() {
        return goods_tm;
    }

    public void setGoods_tm(String goods_tm) {
        this.goods_tm = goods_tm;
    }


    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public int getShow_single() {
        return show_single;
    }

    public void setShow_single(int show_single) {
        this.show_single = show_single;
    }

    public String getMin_sale_count() {
        return min_sale_count;
    }

    public void setMin_sale_count(String min_sale_count) {
        this.min_sale_count = min_sale_count;
    }

    public String getMin_sale_unit() {
        return min_sale_unit;
    }

    public void setMin_sale_unit(String min_sale_unit) {
        this.min_sale_unit = min_sale_unit;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }
}
