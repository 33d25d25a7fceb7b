/*
 * A lazily created single instance empties Glide's disk cache on a background thread and, when
 * called on the main thread, also its memory cache.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide图片缓存清理
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除内存缓存和磁盘缓存。磁盘缓存只能在子线程清除，内存缓存只能在主线程清除
     */
    public void clearImageAllCache(Context context) {
        // The application context keeps the background thread from holding an Activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's disk cache clear must not run on the main thread, hence the separate
                // thread.
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
        // When called from any other thread, the memory cache is left untouched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        }
    }
}
