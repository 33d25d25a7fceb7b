/*
 * Holds string constants; as interface fields they are implicitly public, static and final.
 */
package com.spark.huabang.utils;

public interface ConstantValue {
    String PARAM_NAME = "name";
    String PARAM_LON = "lon";
    String PARAM_LAT = "lat";
    String PARAM_BOOLEAN = "boolean";
    String PARAM_PROVINCE = "province";
}
