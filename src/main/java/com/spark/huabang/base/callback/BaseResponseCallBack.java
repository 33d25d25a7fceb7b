/*
 * Receives a parsed reply, split into success and failure outcomes.
 */
package com.spark.huabang.base.callback;

public interface BaseResponseCallBack<T>{
    void onSuccess(T result);
    void onFault(T result);
}
