/*
 * Holds the category list response: a code and a message string plus the CateBean list, all read
 * through getters only.
 */
package com.spark.huabang.entity;

import java.util.List;

/**
 * cats/get_cats 返回
 */
public class CateResultBean {
    private String code;
    private String msg;
    private List<CateBean> res;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CateBean> getRes() {
        return res;
    }
}
