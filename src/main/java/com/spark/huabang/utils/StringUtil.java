/*
 * Null-safe string checks: whitespace-only counts as empty, and an image URL counts as a GIF by
 * its lowercase suffix.
 */
package com.spark.huabang.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 图片地址是否为gif
     */
    public static boolean isEndGif(String url) {
        // Only the end of the whole string is checked, so "a.GIF" is true but "a.gif?w=100" is
        // false.
        return url != null && url.toLowerCase().endsWith(".gif");
    }
}
