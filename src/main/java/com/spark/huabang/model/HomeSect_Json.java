/*
 * Wraps the special floor list of HomeSect_Res entries under res.
 */
package com.spark.huabang.model;

import java.util.List;

//首页专场返回（index/get_floor_goods）
public class HomeSect_Json {
    private List<HomeSect_Res> res;

    public List<HomeSect_Res> getRes() {
        return res;
    }
}
