/*
 * Holds one category choice with its id, name and goods count, all kept as strings.
 */
package com.spark.huabang.Activity.mine.bean;

/**
 * 最近购买的分类筛选项（member/cat_list_count，fastjson 解析到公有字段）
 */
public class CategoryBean {
    public String catId;
    public String catName;
    public String count;//该分类下的商品数
}
