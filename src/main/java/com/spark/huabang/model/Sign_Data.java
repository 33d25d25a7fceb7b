/*
 * Month data for a sign-in calendar: year, month length, the weekday of day one, today, the signed
 * days and a Sign_Day detail.
 */
package com.spark.huabang.model;

import java.util.List;

//签到信息（旧签到页）
public class Sign_Data {
    private String year;
    /**
     * days and week are text and must be parsed before a month grid can be laid out from them.
     */
    private String days;//本月天数
    private String week;//本月 1 日是星期几
    private String today;
    /**
     * Entries are day numbers as text, so test membership with the string form, e.g.
     * contains("5"), not the int 5.
     */
    private List<String> sign_days;//已签到的日期，如 "5"
    private Sign_Day sign_day;

    public String getYear() {
        return year;
    }

    public String getDays() {
        return days;
    }

    public String getWeek() {
        return week;
    }

    public String getToday() {
        return today;
    }

    public List<String> getSign_days() {
        return sign_days;
    }

    public Sign_Day getSign_day() {
        return sign_day;
    }
}
