/*
 * Prepares images for upload. comBitmap scales a bitmap by one factor on both axes. compressImage
 * lowers JPEG quality in steps until the encoded size fits. saveBitmapFile writes a bitmap as a
 * JPEG into the external cache directory, or into the internal one when external storage is
 * unavailable.
 */
package com.spark.huabang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.spark.huabang.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 评论图片的缩放、压缩与保存
 */
public class BitmapUtils {

    /**
     * 按比例缩放图片
     *
     * @param bitmap 原图
     * @param scale  缩放比例，如0.2f
     */
    public static Bitmap comBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // With filter true the scaled pixels are smoothed; e.g. 1000x800 at scale 0.2f gives
        // 200x160.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 质量压缩，压到100KB以内
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division rounds down to whole KB, so 100*1024+1023 bytes counts as 100 and stops
        // the loop. Quality steps 100, 90, ... 10 and stops at 10 even if the result is still
        // larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The returned bitmap is decoded from the compressed bytes, so it carries JPEG artifacts
        // but keeps the same pixel dimensions.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 把图片保存为缓存目录下的 name.jpg，用于上传
     */
    public static File saveBitmapFile(Bitmap bitmap, String name) {
        File dir = MyApp.getAppContext().getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir returns null when shared storage is unavailable.
            dir = MyApp.getAppContext().getCacheDir();
        }
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On IOException the error is only printed and the same File is still returned.
        return file;
    }
}
