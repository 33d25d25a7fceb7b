/*
 * Holds a response code and a single HasNoQuickComment result, each with a getter and setter, and
 * no message field.
 */
package com.spark.huabang.model;

/**
 * member/new_clientlist 返回（fastjson 解析，需要 setter）
 */
public class HasNoQuickComment_Json {
    private String code;
    private HasNoQuickComment res;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public HasNoQuickComment getRes() {
        return res;
    }

    public void setRes(HasNoQuickComment res) {
        this.res = res;
    }
}
