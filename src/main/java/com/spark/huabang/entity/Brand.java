/*
 * Immutable brand filter option: the constructor fixes both the id and the name, and there are
 * only getters.
 */
package com.spark.huabang.entity;

/**
 * 品牌筛选项
 */
public class Brand {
    private String brand_id;
    private String brand_name;

    public Brand(String brand_id, String brand_name) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
