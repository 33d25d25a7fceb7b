/*
 * Holds one order in the review center: id, order number, finish time, goods count, amount, review
 * flag and its goods list, all strings apart from the list.
 */
package com.spark.huabang.model;

import java.util.List;

/**
 * 评价中心订单
 */
public class CommentCenterModel {
    private String id;
    private String billno;//单号
    /**
     * Must be parsed and multiplied by 1000 before use with Java date classes, which count
     * milliseconds.
     */
    private String finishtime;//完成时间（秒）
    private String goods_count;
    private String ordermoney;
    private String is_comment;//"0" 未评价
    private List<CommentCenterGoodsModel> goods_info;

    public String getId() {
        return id;
    }

    public String getBillno() {
        return billno;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getOrdermoney() {
        return ordermoney;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public List<CommentCenterGoodsModel> getGoods_info() {
        return goods_info;
    }
}
