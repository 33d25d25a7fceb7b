/*
 * One review option: id, name and a string selection flag, all with setters.
 */
package com.spark.huabang.model;

/**
 * 评价选项（也由 fastjson 解析，需要 setter）
 */
public class CommentOption {
    private String o_id;
    private String name;
    private String is_selected;//"1" 选中，"0" 未选

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_selected() {
        return is_selected;
    }

    /**
     * Takes the raw string, so callers should write "1" or "0" to match parsed values.
     */
    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }
}
