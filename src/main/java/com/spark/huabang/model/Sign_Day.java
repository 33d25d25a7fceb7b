/*
 * Holds three sign-in status values, signed, sign and nosign, all as strings with plain accessors.
 * signed is a String even though its note shows true, so callers must compare it as text rather
 * than as a boolean.
 */
package com.spark.huabang.model;

public class Sign_Day {
    private String signed;//true
    private String sign;
    private String nosign;

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNosign() {
        return nosign;
    }

    public void setNosign(String nosign) {
        this.nosign = nosign;
    }
}
