/*
 * Holds one scrolling home-page message as two read-only strings, a title and a URL.
 */
package com.spark.huabang.model;

//首页滚动消息（ad_message_info 项）
public class Home_Text {
    private String title;//"标签 内容"，以空格分开
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
