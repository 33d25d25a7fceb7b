/*
 * Wraps the red-packet list, one MyRed_Data per entry; the list is null when absent.
 */
package com.spark.huabang.model;

import java.util.List;

//红包/优惠券列表返回
public class MyRed_Json {
    private List<MyRed_Data> res;

    public List<MyRed_Data> getRes() {
        return res;
    }
}
