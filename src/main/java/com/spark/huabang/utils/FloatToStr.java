/*
 * Formats a float price with exactly two decimals.
 */
package com.spark.huabang.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatToStr {

    /**
     * 价格保留两位小数，如 37.5f -> "37.50"
     */
    public static String toStr(float f) {
        // Going through Float.toString rounds the printed decimal, so 2.675f gives "2.68" rather
        // than following its binary approximation.
        return new BigDecimal(Float.toString(f)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
