/*
 * Carries one search suggestion as a plain keyword plus a highlighted copy, both read-only through
 * getters.
 */
package com.spark.huabang.model;

//搜索联想词
public class SuggestionItem {
    private String keyword;
    private String highlight;//命中部分用 <em></em> 标出

    public String getKeyword() {
        return keyword;
    }

    public String getHighlight() {
        return highlight;
    }
}
