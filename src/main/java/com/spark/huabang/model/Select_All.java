/*
 * First category level: a name plus its second-level children in object, a list that is null when
 * absent.
 */
package com.spark.huabang.model;

import java.util.List;

//分类一级
public class Select_All {
    private String cat_name;
    private List<Select_Info> object;

    public String getCat_name() {
        return cat_name;
    }

    public List<Select_Info> getObject() {
        return object;
    }
}
