/*
 * Holds three lottery strings (an id, an image and a name) with plain accessors.
 */
package com.spark.huabang.entity;

public class PriceInfo {
    /**
     * The fields have package access, so other classes in com.spark.huabang.entity can read them
     * directly without the getters.
     */
    String lottery_id;
    String lottery_img;
    String lottery_name;

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public String getLottery_img() {
        return lottery_img;
    }

    public void setLottery_img(String lottery_img) {
        this.lottery_img = lottery_img;
    }

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }
}
