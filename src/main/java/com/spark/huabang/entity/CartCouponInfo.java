/*
 * Getter and setter container for a cart's discount data: full-reduction entries, activity info,
 * activities, goods coupons and an order discount string.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * <p>Description：订单优惠（券）</p>
 */
public class CartCouponInfo {

	/**
	 * Every list starts null until it is set, so callers must null-check before iterating.
	 */
	private List<Full_Act> full_act;
	/* 优惠*/
	private List<Activity_info> activity_info;
	private List<Activitys> activitys;

	public List<Full_Act> getFull_act() {
		return full_act;
	}

	public void setFull_act(List<Full_Act> full_act) {
		this.full_act = full_act;
	}

	public List<Activity_info> getActivity_info() {
		return activity_info;
	}

	public List<TypeCoupon_info> getGoods_coupon() {
		return goods_coupon;
	}

	public void setGoods_coupon(List<TypeCoupon_info> goods_coupon) {
		this.goods_coupon = goods_coupon;
	}

	/**
	 * goods_coupon is declared after its accessors but behaves like the other fields.
	 */
	private List<TypeCoupon_info> goods_coupon;

	public void setActivity_info(List<Activity_info> activity_info) {
		this.activity_info = activity_info;
	}

	public List<Activitys> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<Activitys> activitys) {
		this.activitys = activitys;
	}

	/**
	 * Kept as a String, so any arithmetic needs parsing first.
	 */
	private String orderDiscount;

	public String getOrderDiscount() {
		return orderDiscount;
	}

	public void setOrderDiscount(String orderDiscount) {
		this.orderDiscount = orderDiscount;
	}
}
