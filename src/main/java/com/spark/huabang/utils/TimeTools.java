/*
 * Formats a Unix timestamp given in seconds as text in a caller-chosen pattern.
 */
package com.spark.huabang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {

    /**
     * 秒级时间戳转为日期字符串
     *
     * @param seconds 时间戳（秒）
     * @param format  如 "yyyy-MM-dd"
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (StringUtil.isEmpty(seconds)) {
            return "";
        }
        // Uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Seconds are multiplied by 1000 for Date's milliseconds, e.g. "1500000000" becomes
        // 1500000000000. Non-numeric input throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds) * 1000));
    }
}
