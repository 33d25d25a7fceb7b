/*
 * Wraps a single GoodsInfo_Data under res, with a getter only.
 */
package com.spark.huabang.model;

//goods/get_good_info 返回
public class GoodsInfo_Json {
    private GoodsInfo_Data res;

    public GoodsInfo_Data getRes() {
        return res;
    }
}
