/*
 * Cached wrapper over one private SharedPreferences file. getInstance reuses the instance while
 * the application context stays the same and rebuilds it otherwise. Getters return "", 0 or the
 * given default for missing keys. Setters use apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（搜索提示词、头部颜色、开屏广告地址、图标尺寸等）的本地存储
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "huabang_config";
    private static SharedPreferenceUtil instance;
    private final Context app;
    private SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        // Keeping the application context rather than the caller's keeps the static instance from
        // holding an Activity.
        app = context.getApplicationContext();
        sp = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application (a new Application, as in each test, gets its own files). */
    public static SharedPreferenceUtil getInstance(Context context) {
        // Contexts are compared by identity, so a different Application object always gets a fresh
        // instance.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "", so a stored "" and an absent key look the same.
        return sp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply does not report whether the disk write succeeded.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0; the two-argument overload tells them
        // apart.
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
