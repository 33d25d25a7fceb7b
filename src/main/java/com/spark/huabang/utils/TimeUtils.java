/*
 * Parses and formats strings in the yyyy-MM-dd HH:mm:ss pattern, and subtracts two of them to give
 * either whole days or an hours, minutes and seconds split. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package com.spark.huabang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串（yyyy-MM-dd HH:mm:ss）的计算
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTimeString() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 两个时间相差的整天数（不足一天不计）
     */
    public static long calculateDaysDifference(String startTime, String endTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.CHINA);
        long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
        // Integer division truncates toward zero: 47 hours gives 1, and an end 36 hours before the
        // start gives -1.
        return diff / (24L * 60 * 60 * 1000);
    }

    /**
     * 两个时间的差值
     *
     * @return {小时, 分钟, 秒}，如相差1小时30分5秒返回 {1, 30, 5}
     */
    public static long[] calculateTimeDifference(String startTime, String endTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.CHINA);
        long diff = (sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime()) / 1000;
        // The milliseconds are first cut to whole seconds, then split: 5405 s gives {1, 30, 5}.
        // Hours are not capped at 24, so 26 hours gives {26, 0, 0}.
        return new long[]{diff / 3600, diff % 3600 / 60, diff % 60};
    }
}
