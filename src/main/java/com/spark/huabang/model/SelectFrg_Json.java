/*
 * Top of a three-level category tree: each Select_All in res holds Select_Info children, and those
 * hold Select_Info_Three leaves.
 */
package com.spark.huabang.model;

import java.util.List;

//分类（category/category）返回
public class SelectFrg_Json {
    private List<Select_All> res;

    public List<Select_All> getRes() {
        return res;
    }
}
