/*
 * Third-level category shown as a child row; check marks the selected row, and p_id, which has
 * only a setter, links it to its parent category.
 */
package com.spark.huabang.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 分类三级：左侧列表中的子项（类型 1）
 */
public class CateChlidChlidbean implements MultiItemEntity {
    private String cat_id;
    private String cat_name;
    private String ico_new;//"新"角标图片，以 / 开头
    private String p_id;//父分类 id
    private boolean check;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getIco_new() {
        return ico_new;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        // Type 1 tells these child rows apart from parent rows, which return 0.
        return 1;
    }
}
