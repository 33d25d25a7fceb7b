/*
 * Stores the Activity, completion listener and crop flag a photo pick uses. Declares the listener
 * through which the resulting file and Uri are delivered.
 */
package com.spark.huabang.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * 拍照/相册选图帮助类，选好（需要时裁剪好）的图片通过 PhotoSelectListener 回调
 */
public class PhotoSelectUtils {
    private Activity mActivity;
    private PhotoSelectListener mListener;
    private boolean mShouldCrop;

    /**
     * @param activity   发起选图的页面
     * @param listener   选图完成回调
     * @param shouldCrop 选图后是否裁剪
     */
    public PhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mShouldCrop = shouldCrop;
    }

    public interface PhotoSelectListener {
        /**
         * The chosen image arrives both as a File and as a Uri for the same picture.
         */
        void onFinish(File outputFile, Uri outputUri);
    }
}
