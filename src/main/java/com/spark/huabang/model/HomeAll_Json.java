/*
 * Wraps the Select_Content result list under res, with a getter only.
 */
package com.spark.huabang.model;

import java.util.List;

//搜索商品列表返回（apiGetGoodsInfo）
public class HomeAll_Json {
    private List<Select_Content> res;

    public List<Select_Content> getRes() {
        return res;
    }
}
