/*
 * Holds a brand's id, sort order, category id and name with plain accessors.
 */
package com.spark.huabang.entity;

public class RightBrandBean {
    /**
     * brand_id is an int and reads 0 until set, while sort_order and cat_id are strings, so
     * comparing sort_order as text would put "10" before "9".
     */
    private int brand_id;
    private String sort_order;
    private String cat_id;
    private String brand_name;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
}
