/*
 * Holds the detail data for one goods item: prices, promotion dates, descriptive text, image and
 * video strings, int flags, and lists of images, product entries and parts. It implements
 * Parcelable so it can be handed between Android components. writeToParcel flattens a fixed set of
 * twenty-six String fields, the Parcel constructor reads them back in the same order, and CREATOR
 * ties the two together. Every int, every List and several later Strings are not written, so after
 * a round trip they come back as 0 or null.
 */
package com.spark.huabang.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.spark.huabang.entity.Goods_Peijian;
import com.spark.huabang.entity.ProductInfo;

import java.util.List;

public class GoodsInfo_Data implements Parcelable {
    private String goods_thumb;
    private String goods_name;
    private String market_price;
    private String shop_price;
    private String promote_price;
    private String click_count;
    private String goods_tm;
    private String give_integral;
    private String refund;
    private String goods_desc;
    private String attr_value;
    private String goods_attr_id;
    private String is_real;
    private String promote_start_date;
    private String promote_end_date;
    private String tubiao;
    private String goods_start;
    private String add_time;
    private String goods_number;
    private String act_id;
    private String act_name;
    private String is_promote;
    private String sale_protection;
    private String is_attention;
    /**
     * goods_img holds GoodsInfo_Imgs entries but is left out of writeToParcel. A copy rebuilt from
     * a Parcel therefore has goods_img set to null.
     */
    private List<GoodsInfo_Imgs> goods_img;
    private String icon_img;

    /**
     * Builds one line of name='value' pairs. It covers the 26 parceled strings plus goods_img,
     * icon_img and minps. It does not print is_showprice, goods_video, expiry_date, product_info,
     * part, isparts, check_attr or product_date. Lists print through their own toString.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the four letters null. A field shown as
        // goods_name='null' may therefore be either null or that literal text.
        return "GoodsInfo_Data{" +
                "goods_thumb='" + goods_thumb + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", promote_price='" + promote_price + '\'' +
                ", click_count='" + click_count + '\'' +
                ", goods_tm='" + goods_tm + '\'' +
                ", give_integral='" + give_integral + '\'' +
                ", refund='" + refund + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", attr_value='" + attr_value + '\'' +
                ", goods_attr_id='" + goods_attr_id + '\'' +
                ", is_real='" + is_real + '\'' +
                ", promote_start_date='" + promote_start_date + '\'' +
                ", promote_end_date='" + promote_end_date + '\'' +
                ", tubiao='" + tubiao + '\'' +
                ", goods_start='" + goods_start + '\'' +
                ", add_time='" + add_time + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", act_id='" + act_id + '\'' +
                ", act_name='" + act_name + '\'' +
                ", is_promote='" + is_promote + '\'' +
                ", sale_protection='" + sale_protection + '\'' +
                ", goods_img=" + goods_img +
                ", is_attention='" + is_attention + '\'' +
                ", icon_img='" + icon_img + '\'' +
                ", single_price='" + single_price + '\'' +
                ", single_attr='" + single_attr + '\'' +
                ", minps='" + minps + '\'' +
                '}';
    }



    /**
     * is_showprice is an int flag that defaults to 0 and is not parceled. A copy rebuilt by
     * CREATOR reads 0 whatever value the sender held.
     */
    public int getIs_showprice() {
        return is_showprice;
    }

    public void setIs_showprice(int is_showprice) {
        this.is_showprice = is_showprice;
    }

    private int is_showprice;

    public String getGoods_video() {
        return goods_video;
    }

    public void setGoods_video(String goods_video) {
        this.goods_video = goods_video;
    }

    /**
     * goods_video is a String that neither writeToParcel nor the Parcel constructor touches. It
     * reads null in an instance made by CREATOR.
     */
    private String goods_video;


    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    /**
     * expiry_date, like goods_video, stays out of the Parcel and reads null after a round trip. It
     * is kept as raw text, with no date parsing here.
     */
    private String expiry_date;

    /**
     * product_info holds ProductInfo entries and is null until set. The getter returns the stored
     * list itself, so changes made through it show in this object.
     */
    private List<ProductInfo> product_info;

    public List<ProductInfo> getProduct_info() {
        return product_info;
    }

    public void setProduct_info(List<ProductInfo> product_info) {
        this.product_info = product_info;
    }

    /**
     * part holds Goods_Peijian entries and, like product_info, is neither parceled nor printed by
     * toString.
     */
    private List<Goods_Peijian> part;

    public List<Goods_Peijian> getPart() {
        return part;
    }

    public void setPart(List<Goods_Peijian> part) {
        this.part = part;
    }

    public int getIsparts() {
        return isparts;
    }

    public void setIsparts(int isparts) {
        this.isparts = isparts;
    }

    public int getCheck_attr() {
        return check_attr;
    }

    public void setCheck_attr(int check_attr) {
        this.check_attr = check_attr;
    }

    /**
     * isparts and check_attr are int flags that default to 0. Both fall outside the Parcel layout
     * and outside toString.
     */
    private int isparts;

    public String getProduct_date() {
        return product_date;
    }

    public void setProduct_date(String product_date) {
        this.product_date = product_date;
    }

    private int check_attr;
    /**
     * product_date is not parceled either and, unlike minps, is missing from toString.
     */
    private String product_date;

    public String getMinps() {
        return minps;
    }

    public void setMinps(String minps) {
        this.minps = minps;
    }

    /**
     * minps is printed by toString but not parceled. A copy rebuilt from a Parcel and then logged
     * shows minps='null'.
     */
    private String minps;

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    /**
     * CREATOR is the static field the Parcelable contract requires for rebuilding instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested length.
     */
    public static final Creator<GoodsInfo_Data> CREATOR = new Creator<GoodsInfo_Data>() {
        @Override
        public GoodsInfo_Data createFromParcel(Parcel in) {
            return new GoodsInfo_Data(in);
        }

        @Override
        public GoodsInfo_Data[] newArray(int size) {
            return new GoodsInfo_Data[size];
        }
    };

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

    /**
     * shop_price, market_price and promote_price are text. Compare or compute with them only after
     * parsing, since null or non-numeric text makes Double.parseDouble throw.
     */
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

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getGoods_tm() {
        return goods_tm;
    }

    public void setGoods_tm(String goods_tm) {
        this.goods_tm = goods_tm;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public void setGive_integral(String give_integral) {
        this.give_integral = give_integral;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getIs_real() {
        return is_real;
    }

    public void setIs_real(String is_real) {
        this.is_real = is_real;
    }

    public String getPromote_start_date() {
        return promote_start_date;
    }

    public void setPromote_start_date(String promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    /**
     * promote_start_date and promote_end_date are stored as given. Nothing here checks their order
     * or format.
     */
    public String getPromote_end_date() {
        return promote_end_date;
    }

    public void setPromote_end_date(String promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    public String getTubiao() {
        return tubiao;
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

    /**
     * single_price and single_attr are the last two strings in the Parcel layout. They are written
     * and read as single_attr then single_price, the reverse of their declaration order.
     */
    private String single_price;

    public void setTubiao(String tubiao) {
        this.tubiao = tubiao;
    }

    public String getGoods_start() {
        return goods_start;
    }

    public void setGoods_start(String goods_start) {
        this.goods_start = goods_start;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * goods_number is a string, so compared as text a stock of 10 sorts before a stock of 9,
     * because "10" precedes "9".
     */
    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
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

    public String getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(String is_promote) {
        this.is_promote = is_promote;
    }

    public String getSale_protection() {
        return sale_protection;
    }

    public void setSale_protection(String sale_protection) {
        this.sale_protection = sale_protection;
    }

    public List<GoodsInfo_Imgs> getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(List<GoodsInfo_Imgs> goods_img) {
        this.goods_img = goods_img;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    private String single_attr;

    /**
     * Reads the 26 strings in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so changing one side alone shifts every later value into the wrong field. For
     * example, adding a read before goods_name with no matching write would put the name into the
     * new field and the market price into goods_name.
     */
    protected GoodsInfo_Data(Parcel in) {
        goods_thumb = in.readString();
        goods_name = in.readString();
        market_price = in.readString();
        shop_price = in.readString();
        promote_price = in.readString();
        click_count = in.readString();
        goods_tm = in.readString();
        give_integral = in.readString();
        refund = in.readString();
        goods_desc = in.readString();
        attr_value = in.readString();
        goods_attr_id = in.readString();
        is_real = in.readString();
        promote_start_date = in.readString();
        promote_end_date = in.readString();
        tubiao = in.readString();
        goods_start = in.readString();
        add_time = in.readString();
        goods_number = in.readString();
        act_id = in.readString();
        act_name = in.readString();
        is_promote = in.readString();
        sale_protection = in.readString();
        is_attention = in.readString();
        single_attr = in.readString();
        single_price = in.readString();
    }


    /**
     * Returns 0 because only strings are written, none of them file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 26 carried strings in a fixed order and ignores flags. A null string is written
     * as a null marker, which readString returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_thumb);
        dest.writeString(goods_name);
        dest.writeString(market_price);
        dest.writeString(shop_price);
        dest.writeString(promote_price);
        dest.writeString(click_count);
        dest.writeString(goods_tm);
        dest.writeString(give_integral);
        dest.writeString(refund);
        dest.writeString(goods_desc);
        dest.writeString(attr_value);
        dest.writeString(goods_attr_id);
        dest.writeString(is_real);
        dest.writeString(promote_start_date);
        dest.writeString(promote_end_date);
        dest.writeString(tubiao);
        dest.writeString(goods_start);
        dest.writeString(add_time);
        dest.writeString(goods_number);
        dest.writeString(act_id);
        dest.writeString(act_name);
        dest.writeString(is_promote);
        dest.writeString(sale_protection);
        dest.writeString(is_attention);
        dest.writeString(single_attr);
        dest.writeString(single_price);
    }
}
