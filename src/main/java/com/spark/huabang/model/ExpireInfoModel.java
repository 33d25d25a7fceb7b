/*
 * Wraps one int day count. An instance whose count was never set reads 0, the not-overdue value.
 */
package com.spark.huabang.model;

/**
 * 过保信息
 */

public class ExpireInfoModel {

    /**
     * expire_day : 100 过保天数 0表示未过保 >0表示过保天数
     */

    private int expire_day;

    public int getExpire_day() {
        return expire_day;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }
}
