/*
 * Response wrapper with a status code, a message and the patch details.
 */
package com.spark.huabang.andfix;

/**
 * 需要修复的版本信息
 */

public class BasePatch {
    /**
     * 状态码
     */
    public int ecode;
    /**
     * 消息
     */
    public String emsg;

    public PatchInfo data;

}
