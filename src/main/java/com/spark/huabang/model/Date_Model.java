/*
 * One sign-in calendar day: date and today flag are fixed, the signed flag can change.
 */
package com.spark.huabang.model;

//签到日历中的一天
public class Date_Model {
    private String date;
    private boolean sign;//已签到
    private boolean theDay;//是今天

    public Date_Model(String date, boolean sign, boolean theDay) {
        this.date = date;
        this.sign = sign;
        this.theDay = theDay;
    }

    public String getDate() {
        return date;
    }

    public boolean isSign() {
        return sign;
    }

    /**
     * The only setter, so a day can be marked signed without rebuilding the list.
     */
    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public boolean isTheDay() {
        return theDay;
    }
}
