/*
 * Forwards to android.util.Log. d always uses the fixed "huabang" tag, while e takes the caller's
 * tag.
 */
package com.spark.huabang.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "huabang";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
