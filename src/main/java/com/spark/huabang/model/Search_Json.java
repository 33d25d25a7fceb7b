/*
 * Search response wrapper; res holds the SearchData payload and is null when absent.
 */
package com.spark.huabang.model;

//搜索返回
public class Search_Json {
    private SearchData res;

    public SearchData getRes() {
        return res;
    }
}
