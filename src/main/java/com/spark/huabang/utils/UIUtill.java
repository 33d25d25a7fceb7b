/*
 * Repeats UIUtil.isLogin: logged in means the stored "token" is non-empty.
 */
package com.spark.huabang.utils;

import android.text.TextUtils;

import com.spark.huabang.MyApp;

public class UIUtill {
    public static boolean isLogin() {
        return !TextUtils.isEmpty(MyApp.loginMessage.getString("token", ""));
    }
}
