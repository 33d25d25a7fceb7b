/*
 * Holds one region's name, read through a single getter.
 */
package com.spark.huabang.model;

//地区
public class AddAddress_Data {
    private String region_name;

    public String getRegion_name() {
        return region_name;
    }
}
