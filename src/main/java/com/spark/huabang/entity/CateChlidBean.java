/*
 * Second-level category that serves as an expandable parent row in a multi-type list; object holds
 * its third-level categories as parsed, and setDefault marks the one picked by default.
 */
package com.spark.huabang.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 分类二级：左侧列表中可展开的父项（类型 0），子项为 CateChlidChlidbean
 */
public class CateChlidBean extends AbstractExpandableItem<CateChlidChlidbean> implements MultiItemEntity {
    private String cat_id;
    private String cat_name;
    private List<CateChlidChlidbean> object;
    private boolean isDefault;//默认选中的一项

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<CateChlidChlidbean> getObject() {
        return object;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public int getLevel() {
        // Level 0 and item type 0 mark this as a parent row; child rows return type 1.
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
