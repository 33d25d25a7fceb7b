/*
 * Shows short or long toasts through the application context, so callers need no Activity; like
 * any Toast.makeText call, it must run on a thread with a Looper.
 */
package com.spark.huabang.utils;

import android.widget.Toast;

import com.spark.huabang.MyApp;

public class ToastUtils {

    public static void makeToastShort(String msg) {
        Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void makeToastLong(String msg) {
        Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }
}
