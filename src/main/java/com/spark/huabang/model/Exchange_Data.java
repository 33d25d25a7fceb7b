/*
 * Holds a points item's details, parsed from JSON and passed between screens as a Parcelable; the
 * Parcel constructor reads exactly the strings writeToParcel writes, in the same order.
 */
package com.spark.huabang.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//积分商品详情；传给确认兑换页（那里不用图片列表，故不写入 Parcel）
public class Exchange_Data implements Parcelable {
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    /**
     * Not parcelled, so it is null on any instance made by CREATOR; only the parsed instance has
     * images.
     */
    private List<Exchange_Imgs> goods_img;
    private String exchange_integral;//所需积分
    private String attr_value;//单位
    private String is_attention;//"1" 已关注
    private String goods_desc;//HTML
    private String point_explain;

    /**
     * Read order must match writeToParcel field for field; a new field has to go at the same
     * position in both, or later strings shift into the wrong fields.
     */
    protected Exchange_Data(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_thumb = in.readString();
        exchange_integral = in.readString();
        attr_value = in.readString();
        is_attention = in.readString();
        goods_desc = in.readString();
        point_explain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_thumb);
        dest.writeString(exchange_integral);
        dest.writeString(attr_value);
        dest.writeString(is_attention);
        dest.writeString(goods_desc);
        dest.writeString(point_explain);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Exchange_Data> CREATOR = new Creator<Exchange_Data>() {
        @Override
        public Exchange_Data createFromParcel(Parcel in) {
            return new Exchange_Data(in);
        }

        @Override
        public Exchange_Data[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new Exchange_Data[size];
        }
    };

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public List<Exchange_Imgs> getGoods_img() {
        return goods_img;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getPoint_explain() {
        return point_explain;
    }
}
