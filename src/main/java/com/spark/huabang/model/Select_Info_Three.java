/*
 * Leaf category: only this level carries an id and an icon path.
 */
package com.spark.huabang.model;

//分类三级
public class Select_Info_Three {
    private String cat_id;
    private String cat_name;
    /**
     * Join it to a host without adding another slash, e.g. host "h" and "/a.png" give "h/a.png".
     */
    private String cat_ico;//图标，以 / 开头

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_ico() {
        return cat_ico;
    }
}
