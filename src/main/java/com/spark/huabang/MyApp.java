/*
 * Sets up shared state when the application starts: it keeps the application context, opens the
 * loginMessage preferences and initialises xUtils, all before any activity reads
 * MyApp.loginMessage. Patch loading waits until initAllSDK is called.
 */
package com.spark.huabang;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.spark.huabang.andfix.AndFixPathManager;

import org.xutils.x;

public class MyApp extends Application {
    /**
     * 登录信息: token, username, password
     */
    public static SharedPreferences loginMessage;
    public static boolean skip;
    public static boolean search;
    public static boolean isShow;
    public static int flag;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        loginMessage = getSharedPreferences("loginMessage", Context.MODE_PRIVATE);
        x.Ext.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 用户同意隐私政策后才初始化第三方SDK
     */
    public static void initAllSDK() {
        // Reads appContext, so it must run after onCreate has set it.
        AndFixPathManager.getInstance().initPatch(appContext);
    }
}
