/*
 * Parsed response whose res field holds the user's address list.
 */
package com.spark.huabang.adapter;

import java.util.List;

//member/get_user_adderss 返回
public class MyAddress_Json {
    private List<MyAddress_Data> res;

    public List<MyAddress_Data> getRes() {
        return res;
    }
}
