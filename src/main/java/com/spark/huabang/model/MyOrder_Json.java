/*
 * Order list wrapper; res stays null, not empty, when the response omits it.
 */
package com.spark.huabang.model;

import java.util.List;

//member/get_user_order 返回
public class MyOrder_Json {
    private List<MyOrder_List> res;

    public List<MyOrder_List> getRes() {
        return res;
    }
}
