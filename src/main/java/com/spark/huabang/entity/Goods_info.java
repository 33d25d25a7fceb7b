/*
 * Plain data class for one goods item, with twenty-two private fields that are each read and
 * written only through their own getter and setter, with no validation or derived values. All
 * fields except check_attr are Strings, so prices, dates, counts and ids are held as text, and any
 * arithmetic or date comparison must parse them first.
 */
package com.spark.huabang.entity;

public class Goods_info {

	private String goods_id;
	private String goods_tm;
	private String brand_id;
	private String goods_thumb;
	private String goods_name;
	/**
	 * market_price, shop_price, promote_price and single_price are separate strings, and nothing
	 * in this class picks which price applies or compares them.
	 */
	private String market_price;
	private String tubiao;
	private String shop_price;
	private String promote_price;
	/**
	 * Promotion start and end dates are unchecked strings, stored exactly as given with no format
	 * or ordering check between them.
	 */
	private String promote_start_date;
	private String promote_end_date;
	private String goods_start;
	private String icon_img;
	private String single_price;
	private String single_attr;
	private String date_color;
	private String product_date;
	/**
	 * check_attr is the one primitive field, so it reads 0 when never set rather than null.
	 */
	private int check_attr;
	private String refund;

	private String add_time;
	/**
	 * goods_number is text too, so a count of 5 is held as "5" and must be parsed before any
	 * numeric comparison.
	 */
	private String goods_number;

	public String getRefund() {
		return refund;
	}

	public void setRefund(String refund) {
		this.refund = refund;
	}

	public int getCheck_attr() {
        return check_attr;
    }

    public void setCheck_attr(int check_attr) {
        this.check_attr = check_attr;
    }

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

    public String getSingle_attr() {
        return single_attr;
    }

    public void setSingle_attr(String single_attr) {
        this.single_attr = single_attr;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public String getIcon_img() {
        return icon_img;
    }

    public void setIcon_img(String icon_img) {
        this.icon_img = icon_img;
    }

    /**
     * act_id is declared among the methods but is an ordinary private field like the others, and
     * it is null until set.
     */
    private String act_id;

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	/**
	 * Setters assign directly with no trimming or null checks, so a null passed in comes back
	 * unchanged from the matching getter.
	 */
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_tm(String goods_tm) {
		this.goods_tm = goods_tm;
	}

	public String getGoods_tm() {
		return goods_tm;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_start_date(String promote_start_date) {
		this.promote_start_date = promote_start_date;
	}

	public String getPromote_start_date() {
		return promote_start_date;
	}

	public void setPromote_end_date(String promote_end_date) {
		this.promote_end_date = promote_end_date;
	}

	public String getPromote_end_date() {
		return promote_end_date;
	}

	public void setTubiao(String tubiao) {
		this.tubiao = tubiao;
	}

	public String getTubiao() {
		return tubiao;
	}

	public void setGoods_start(String goods_start) {
		this.goods_start = goods_start;
	}

	public String getGoods_start() {
		return goods_start;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getGoods_number() {
		return goods_number;
	}
}
