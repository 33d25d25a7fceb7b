/*
 * Holds two package-private String fields, add_time and lottery_name, each null until set; classes
 * in the same package can also reach the fields directly.
 */
package com.spark.huabang.entity;

public class my_price {
    String add_time;

    public String getLottery_name() {
        return lottery_name;
    }

    public void setLottery_name(String lottery_name) {
        this.lottery_name = lottery_name;
    }

    String lottery_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
