/*
 * Data class for one goods entry used in the adapter library's multi-type lists. It implements
 * MultiItemEntity but always reports item type 0, and its twenty-one private fields are read and
 * written through plain getters and setters. Ids, flags and category numbers are ints, while
 * prices, names and image strings stay as text.
 */
package com.spark.huabang.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RightGoods implements MultiItemEntity{

    /**
     * Unlike Goods_info, goods_id, cat_id, brand_id and tubiao are ints here, so code moving
     * values between the two classes must convert between text and numbers.
     */
    private int goods_id;
    private int cat_id;
    /**
     * Declared as Object, so it can hold any type, and callers must check its runtime type before
     * casting.
     */
    private Object ext_cat;
    private String cat_name;
    private int brand_id;
    /**
     * is_promote, is_showprice and check_attr are ints that read 0 until set, and no allowed
     * values are enforced.
     */
    private int is_promote;
    private String goods_tm;
    private String orgo;
    private String goods_thumb;
    private String goods_name;
    /**
     * Prices remain strings, so a value such as "12.50" needs parsing before arithmetic.
     */
    private String market_price;
    private String shop_price;
    private String promote_price;
    private String goods_start;
    private String icon_img;
    private String single_price;
    private String single_attr;
    private int tubiao;
    private int is_showprice;
    private int check_attr;
    /**
     * goods_video is a plain string with no format check, and it is null until set.
     */
    private String goods_video;

    /**
     * Returns 0 for every instance, so an adapter keyed on item type will map all RightGoods to
     * the single layout registered for type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public Object getExt_cat() {
        return ext_cat;
    }

    /**
     * Stores the reference as given, so later changes to a mutable object passed in show through
     * getExt_cat.
     */
    public void setExt_cat(Object ext_cat) {
        this.ext_cat = ext_cat;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(int is_promote) {
        this.is_promote = is_promote;
    }

    public String getGoods_tm() {
        return goods_tm;
    }

    public void setGoods_tm(String goods_tm) {
        this.goods_tm = goods_tm;
    }

    public String getOrgo() {
        return orgo;
    }

    public void setOrgo(String orgo) {
        this.orgo = orgo;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getGoods_start() {
        return goods_start;
    }

    public void setGoods_start(String goods_start) {
        this.goods_start = goods_start;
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

    public int getTubiao() {
        return tubiao;
    }

    public void setTubiao(int tubiao) {
        this.tubiao = tubiao;
    }

    public int getCheck_attr() {
        return check_attr;
    }

    public void setCheck_attr(int check_attr) {
        this.check_attr = check_attr;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    public String getGoods_video() {
        return goods_video;
    }

    public void setGoods_video(String goods_video) {
        this.goods_video = goods_video;
    }

    public int getIs_showprice() {
        return is_showprice;
    }

    public void setIs_showprice(int is_showprice) {
        this.is_showprice = is_showprice;
    }




}
