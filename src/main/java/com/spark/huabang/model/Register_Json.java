/*
 * Registration page wrapper; its res field holds a Register_Data, or null when absent.
 */
package com.spark.huabang.model;

//注册页配置返回
public class Register_Json {
    private Register_Data res;

    public Register_Data getRes() {
        return res;
    }
}
