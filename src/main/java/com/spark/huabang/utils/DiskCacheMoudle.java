/*
 * Glide module that stores cached images in a named folder under the app's internal cache
 * directory, limited to 150,000,000 bytes. It registers no extra components.
 */
package com.spark.huabang.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class DiskCacheMoudle implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "A_huabang_image_catch", 150 * 1000 * 1000));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
