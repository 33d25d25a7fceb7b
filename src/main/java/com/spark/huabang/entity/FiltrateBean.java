/*
 * Describes one spec filter group: a type name and its option list, both settable. Each option
 * keeps its own selected flag as mutable state, while label, id and disable are fixed at
 * construction.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 商品规格筛选：一种规格（如"颜色"）及其可选值
 */
public class FiltrateBean {
    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public static class Children {
        private String label;
        private String id;
        private String disable;//"1" 不可选
        /**
         * Not set by the constructor, so every new option starts unselected (false) until
         * setSelected is called.
         */
        private boolean selected;

        public Children(String label, String id, String disable) {
            this.label = label;
            this.id = id;
            this.disable = disable;
        }

        public String getLabel() {
            return label;
        }

        public String getId() {
            return id;
        }

        public String getDisable() {
            return disable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
