/*
 * Holds only a nested ResBean with a coupon name and a select flag, which has no setter and stays
 * false unless filled.
 */
package com.spark.huabang.model;

//品牌优惠券
public class MyBrandDisCoupon {

    public static class ResBean {
        private String type_name;
        private boolean select;

        public String getType_name() {
            return type_name;
        }

        public boolean isSelect() {
            return select;
        }
    }
}
