/*
 * Serializable holder for a goods list plus several discount-style amounts and a total, each with
 * plain accessors.
 */
package com.spark.huabang.entity;

import com.spark.huabang.model.CommentCenterGoodsModel;

import java.io.Serializable;
import java.util.List;

//商品所享优惠
public class CommentCenterGoodsData implements Serializable {

    /**
     * Boxed Double fields stay null until set, and auto-unboxing a null into a double throws
     * NullPointerException.
     */
    private Double bonus ;
    private Double coupon ;
    private Double fav ;
    private Double discount ;
    /**
     * total alone is a String, so summing it with the Double fields requires parsing it first.
     */
    private String total ;
    private Double wlf ;
    /**
     * Java serialization of this object also writes the goods list, so each
     * CommentCenterGoodsModel in it must be serializable too.
     */
    private List<CommentCenterGoodsModel> goods ;

    public Double getBonus() {
        return bonus;
    }

    public void setBonus(Double bonus) {
        this.bonus = bonus;
    }

    public Double getCoupon() {
        return coupon;
    }

    public void setCoupon(Double coupon) {
        this.coupon = coupon;
    }

    public Double getFav() {
        return fav;
    }

    public void setFav(Double fav) {
        this.fav = fav;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CommentCenterGoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<CommentCenterGoodsModel> goods) {
        this.goods = goods;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getWlf() {
        return wlf;
    }

    public void setWlf(Double wlf) {
        this.wlf = wlf;
    }
}
