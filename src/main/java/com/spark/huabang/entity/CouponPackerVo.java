/*
 * Models the user's coupon list response: res holds one ResBean per coupon, and every field is
 * kept as the string sent, amounts and times included, so any arithmetic or date formatting needs
 * parsing by the caller.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 我的优惠券（member/get_user_coupon）
 */
public class CouponPackerVo {
    private List<ResBean> res;

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * One coupon; it has no setters, so only a parser that writes private fields directly can fill
     * it, and a field left unset stays null.
     */
    public static class ResBean {
        private String type_money;//面额
        private String type_name;
        private String min_goods_amount;//满多少可用
        private String use_type;//"0" 通用
        private String get_time_bonus;//领取时间
        private String use_start_date;//秒
        private String use_end_date;//秒

        public String getType_money() {
            return type_money;
        }

        public String getType_name() {
            return type_name;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }

        public String getUse_type() {
            return use_type;
        }

        public String getGet_time_bonus() {
            return get_time_bonus;
        }

        public String getUse_start_date() {
            return use_start_date;
        }

        public String getUse_end_date() {
            return use_end_date;
        }
    }
}
