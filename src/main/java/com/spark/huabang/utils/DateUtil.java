/*
 * Converts Unix timestamps given as second strings into local-time strings in three formats. It
 * also parses such strings back into epoch values and computes the milliseconds left until a
 * deadline. Every method builds a new SimpleDateFormat per call and uses the default time zone.
 */
package com.spark.huabang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * The string must hold whole seconds, otherwise Long.parseLong throws. The value is scaled by
     * 1000 to milliseconds, so "60" gives 1970-01-01 00:01 in UTC.
     */
    public static String getTimeData(String seconds){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(seconds) * 1000);
        return simpleDateFormat.format(calendar.getTimeInMillis());
    }

    public static String getYearData(String seconds){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(seconds) * 1000);
        return simpleDateFormat.format(calendar.getTimeInMillis());
    }

    public static String getData(String seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(seconds) * 1000);
        return simpleDateFormat.format(calendar.getTimeInMillis());
    }

    /**
     * Returns milliseconds, whereas getTimeUnixs divides by 1000 and returns seconds.
     */
    public static long getTimeUnix(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }

    public static long getTimeUnixs(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
    }

    /**
     * Returns the milliseconds from now until startTime plus timeDelay days, never below 0.
     * Example: a start 2 days ago with a delay of 3 leaves about 86,400,000 ms. An unparsable
     * start also returns 0.
     */
    public static long calculateRemainingTime(String startTime, int timeDelay) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long remainingTime = 0;
        try {
            Date start = sdf.parse(startTime);
            long startTimeMillis = start.getTime();
            // The 24L makes the product long, so large day counts do not overflow int.
            long timeIntervalMillis = timeDelay * 24L * 60 * 60 * 1000;
            long endTimeMillis = startTimeMillis + timeIntervalMillis;
            long currentTimeMillis = System.currentTimeMillis();

            remainingTime = endTimeMillis - currentTimeMillis;
            if (remainingTime < 0) {
                remainingTime = 0;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return remainingTime;
    }
}
