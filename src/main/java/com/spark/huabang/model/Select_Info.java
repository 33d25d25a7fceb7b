/*
 * Second category level: a name and, in object, the third-level Select_Info_Three entries.
 */
package com.spark.huabang.model;

import java.util.List;

//分类二级
public class Select_Info {
    private String cat_name;
    private List<Select_Info_Three> object;

    public String getCat_name() {
        return cat_name;
    }

    public List<Select_Info_Three> getObject() {
        return object;
    }
}
