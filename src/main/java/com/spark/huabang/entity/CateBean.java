/*
 * Top-level category whose object list holds its second-level categories.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * 分类一级（cats/get_cats 的 res 项）
 */
public class CateBean {
    private List<CateChlidBean> object;

    public List<CateChlidBean> getObject() {
        return object;
    }
}
