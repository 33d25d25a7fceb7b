/*
 * Parses strings to int leniently.
 */
package com.spark.huabang.utils;

public class NumberUtil {

    /**
     * 字符串转int，空或非数字返回0
     */
    public static int stringToInt(String str) {
        try {
            // trim accepts " 42 " as 42. null, "3.5" or values beyond int range throw and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
