/*
 * Envelope for server JSON replies, mapped by fastjson: a status code, message and payload.
 */
package com.spark.huabang.base.callback;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseResponse<T>{
    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "res")
    public T res;
}
