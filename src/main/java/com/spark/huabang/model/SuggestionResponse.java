/*
 * Holds a suggestion response as a status code plus a list of SuggestionItem, both read-only
 * through getters.
 */
package com.spark.huabang.model;

import java.util.List;

//搜索联想返回（apiGetSuggestions）
public class SuggestionResponse {
    private int code;//0 成功
    private List<SuggestionItem> data;

    public int getCode() {
        return code;
    }

    public List<SuggestionItem> getData() {
        return data;
    }
}
