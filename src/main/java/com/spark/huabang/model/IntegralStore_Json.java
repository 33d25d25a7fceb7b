/*
 * Top-level wrapper whose single res field carries the points-store payload, null when absent.
 */
package com.spark.huabang.model;

//points/get_point_goods 返回
public class IntegralStore_Json {
    private IntegralStore_Data res;

    public IntegralStore_Data getRes() {
        return res;
    }
}
