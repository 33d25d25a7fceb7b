/*
 * Wraps one public int code that fastjson writes and reads under the key "message"; LOGIN_REFRESH
 * is one such code.
 */
package com.spark.huabang.event;

import com.alibaba.fastjson.annotation.JSONField;

public class EventMessage {
    public static final int LOGIN_REFRESH =101;

    public @JSONField(name = "message") int message;

    public EventMessage(int message) {
        this.message = message;
    }
}
