/*
 * Wraps a single Exchange_Data under res, with a getter only.
 */
package com.spark.huabang.model;

//points/get_point_good_info 返回
public class Exchange_json {
    private Exchange_Data res;

    public Exchange_Data getRes() {
        return res;
    }
}
