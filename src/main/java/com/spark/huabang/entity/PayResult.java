/*
 * Wraps the raw map from the payment SDK, copying its resultStatus and result entries.
 */
package com.spark.huabang.entity;

import java.util.Map;

/**
 * 支付宝支付结果（SDK 返回的 Map）
 */
public class PayResult {
    private String resultStatus;//"9000" 成功
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing, so getResultStatus then returns
        // null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
