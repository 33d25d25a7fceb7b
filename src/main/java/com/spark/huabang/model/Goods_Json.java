/*
 * Holds seven separate lists of Goods_Info, one per named group (hot, descend, buy, gift, sale,
 * season-hot and activity), plus three int time values. Each list is independent, so nothing stops
 * the same entry from appearing in several of them. A list left unset is null rather than empty.
 */
package com.spark.huabang.model;

import java.util.List;

public class Goods_Json {
    private List<Goods_Info> hot_goods_info;
    private List<Goods_Info> descend_goods_info;
    private List<Goods_Info> buy_goods_info;
    private List<Goods_Info> gift_goods_info;
    private List<Goods_Info> sale_goods_info;
    private List<Goods_Info> season_hot_goods;
    private List<Goods_Info> activity_infos;
    /**
     * The three times are ints that each read 0 when unset. They are stored independently, so
     * diff_time is not derived from the other two here.
     */
    private int now_time;
    private int end_time;
    private int diff_time;

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }
 public int getDiff_time() {
        return diff_time;
    }

    public void setDiff_time(int diff_time) {
        this.diff_time = diff_time;
    }

    /**
     * Getters return the stored list itself, so callers must check for null before iterating. For
     * example, getHot_goods_info().size() throws NullPointerException when that list was never
     * set.
     */
    public List<Goods_Info> getHot_goods_info() {
        return hot_goods_info;
    }

    public void setHot_goods_info(List<Goods_Info> hot_goods_info) {
        this.hot_goods_info = hot_goods_info;
    }

    public List<Goods_Info> getDescend_goods_info() {
        return descend_goods_info;
    }

    public void setDescend_goods_info(List<Goods_Info> descend_goods_info) {
        this.descend_goods_info = descend_goods_info;
    }

    public List<Goods_Info> getBuy_goods_info() {
        return buy_goods_info;
    }

    public void setBuy_goods_info(List<Goods_Info> buy_goods_info) {
        this.buy_goods_info = buy_goods_info;
    }

    public List<Goods_Info> getGift_goods_info() {
        return gift_goods_info;
    }

    public void setGift_goods_info(List<Goods_Info> gift_goods_info) {
        this.gift_goods_info = gift_goods_info;
    }

    public List<Goods_Info> getSale_goods_info() {
        return sale_goods_info;
    }

    public void setSale_goods_info(List<Goods_Info> sale_goods_info) {
        this.sale_goods_info = sale_goods_info;
    }

    public List<Goods_Info> getSeason_hot_goods() {
        return season_hot_goods;
    }

    public void setSeason_hot_goods(List<Goods_Info> season_hot_goods) {
        this.season_hot_goods = season_hot_goods;
    }

    public List<Goods_Info> getActivity_infos() {
        return activity_infos;
    }

    public void setActivity_infos(List<Goods_Info> activity_infos) {
        this.activity_infos = activity_infos;
    }
}
