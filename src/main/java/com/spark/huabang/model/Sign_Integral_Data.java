/*
 * Holds one row of the consecutive sign-in reward list as three strings set in the constructor;
 * only the flag can change afterwards, through setFlag.
 */
package com.spark.huabang.model;

//连续签到奖励一行：第几天、积分、状态
public class Sign_Integral_Data {
    private String day;
    private String number;
    private String flag;//"1" 已领取，"2" 今天可领，"3" 不可领

    public Sign_Integral_Data(String day, String number, String flag) {
        this.day = day;
        this.number = number;
        this.flag = flag;
    }

    public String getDay() {
        return day;
    }

    public String getNumber() {
        return number;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
