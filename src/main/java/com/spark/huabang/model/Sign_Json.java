/*
 * Wraps the res payload of a sign-message response, read only through getRes.
 */
package com.spark.huabang.model;

//points/get_sign_message 返回（旧签到页）
public class Sign_Json {
    private Sign_Data res;

    public Sign_Data getRes() {
        return res;
    }
}
