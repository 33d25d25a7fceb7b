/*
 * Carries a category id and a boolean flag set at construction; both can be changed later through
 * setters. The flag follows the boolean bean naming, isChild() and setChild().
 */
package com.spark.huabang.event;

public class CateEvent {
    private String cat_id;
    private boolean isChild;

    public CateEvent(String cat_id, boolean isChild){
        this.cat_id=cat_id;
        this.isChild=isChild;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }
}
