/*
 * Started, unbound service that downloads the file at the intent's URL with xUtils into a cache
 * directory. Whether the request succeeds, fails or is cancelled, onFinished resets
 * AppConfig.IsCheck and stops this start request. A start without a URL does the same at once.
 * START_NOT_STICKY keeps the system from restarting it after its process is killed.
 */
package com.spark.huabang.version;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.spark.huabang.utils.AppConfig;
import com.spark.huabang.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 后台下载新版本安装包（intent extra "downloadUrl"）到应用的外部缓存目录，下载结束后服务自行停止
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent and a missing extra both lead to the early exit below.
        String downloadUrl = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (downloadUrl == null) {
            AppConfig.IsCheck = false;
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used then.
        if (dir == null) {
            dir = getCacheDir();
        }
        // The file is named after the URL's last path segment, so .../app-2.apk is saved as
        // app-2.apk. A URL with no path falls back to update.apk.
        String fileName = Uri.parse(downloadUrl).getLastPathSegment();
        if (fileName == null) {
            fileName = "update.apk";
        }
        RequestParams params = new RequestParams(downloadUrl);
        params.setSaveFilePath(new File(dir, fileName).getAbsolutePath());
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtils.i(TAG, "下载完成：" + result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "下载失败：" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                AppConfig.IsCheck = false;
                // stopSelf(startId) stops the service only if no later start request has arrived,
                // so a download started after this one keeps running.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
