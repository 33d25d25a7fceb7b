/*
 * Holds the sign-in page response: res carries the background image, rule text and signed_num, the
 * only int field here, so a missing key leaves it at 0.
 */
package com.spark.huabang.entity;

/**
 * 签到页信息（points/get_sign_message）
 */
public class NewIntegralSign {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private String bgimg;//背景图
        private String rule;//规则说明
        private int signed_num;//本轮(7天)已连续签到天数

        public String getBgimg() {
            return bgimg;
        }

        public String getRule() {
            return rule;
        }

        public int getSigned_num() {
            return signed_num;
        }
    }
}
