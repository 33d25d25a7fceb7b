/*
 * Holds a content string and a phone string, set together by the only constructor.
 */
package com.spark.huabang.entity;

public class RaffleVo {

    private String content;
    private String tellphone;

    /**
     * Both values must be given here because no other constructor exists, though setters can
     * replace them later.
     */
    public RaffleVo(String content, String tellphone) {
        this.content = content;
        this.tellphone = tellphone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }
}
