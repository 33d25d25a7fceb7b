/*
 * Pairs an activity name with its discount text, both strings. An instance can be built empty and
 * filled through the setters, or filled at once through the two-argument constructor.
 */
package com.spark.huabang.model;

public class DiscountInfoModel {


    private String act_name;
    private String discount;

    public DiscountInfoModel() {
    }

    public DiscountInfoModel(String act_name, String discount) {
        this.act_name = act_name;
        this.discount = discount;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
