/*
 * Single res field holding the points payload; it is null when the response omits it.
 */
package com.spark.huabang.model;

//member/get_user_point 返回
public class MyIntegral_Json {
    private MyIntegral_Data res;

    public MyIntegral_Data getRes() {
        return res;
    }
}
