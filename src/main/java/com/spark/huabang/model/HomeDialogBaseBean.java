/*
 * fastjson envelope: code and msg strings plus one HomeDialogBean payload under the key res.
 */
package com.spark.huabang.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HomeDialogBaseBean {

    @JSONField(name = "code")
    public String code;
    @JSONField(name = "msg")
    public String msg;
    @JSONField(name = "res")
    public HomeDialogBean res;

}
