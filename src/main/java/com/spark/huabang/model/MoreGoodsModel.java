/*
 * Wraps extra floor goods and reuses the home floor's GoodsBean, so both lists share one item
 * type.
 */
package com.spark.huabang.model;

import java.util.List;

//楼层加载更多（main/more_floor_goods）
public class MoreGoodsModel {
    private List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> res;

    public List<NewHomeInfoModel.ResBean.FloorsBean.GoodsBean> getRes() {
        return res;
    }
}
