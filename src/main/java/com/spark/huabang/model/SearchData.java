/*
 * Search result bean: list and hot_goods both hold Select_Content items, while hot_search_keywords
 * holds SearchString items. Each field is a list kept by reference and null until its setter is
 * called.
 */
package com.spark.huabang.model;

import java.util.List;

//搜索参数
public class SearchData {
    private List<Select_Content> list;//商品信息（分馆商品搜索商品）
    private List<SearchString> hot_search_keywords;//热门搜索
    private List<Select_Content> hot_goods;//热门商品

    public List<Select_Content> getList() {
        return list;
    }

    public void setList(List<Select_Content> list) {
        this.list = list;
    }

    public List<SearchString> getHot_search_keywords() {
        return hot_search_keywords;
    }

    public void setHot_search_keywords(List<SearchString> hot_search_keywords) {
        this.hot_search_keywords = hot_search_keywords;
    }

    public List<Select_Content> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<Select_Content> hot_goods) {
        this.hot_goods = hot_goods;
    }
}
