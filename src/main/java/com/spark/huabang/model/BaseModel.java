/*
 * Minimal response with only a code and a message string, each with a getter and setter pair.
 */
package com.spark.huabang.model;

/**
 * 只含 code/msg 的返回（fastjson 解析，需要 setter）
 */
public class BaseModel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
