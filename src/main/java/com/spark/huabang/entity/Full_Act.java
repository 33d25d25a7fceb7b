/*
 * Holds a reduction entry: an activity name, a numeric price difference and two bonus strings,
 * with plain accessors.
 */
package com.spark.huabang.entity;

/**
 * <p>Description：满减</p>
 */
public class Full_Act {
    private String act_name;
    private double price_diff;
    private String get_bonus;
    private String next_bonus;

    public double getPrice_diff() {
        return price_diff;
    }

    /**
     * The int parameter widens into the double field, so setting 12 yields 12.0 from
     * getPrice_diff, and fractions cannot be set this way.
     */
    public void setPrice_diff(int price_diff) {
        this.price_diff = price_diff;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getGet_bonus() {
        return get_bonus;
    }

    public void setGet_bonus(String get_bonus) {
        this.get_bonus = get_bonus;
    }

    public String getNext_bonus() {
        return next_bonus;
    }

    public void setNext_bonus(String next_bonus) {
        this.next_bonus = next_bonus;
    }
}
