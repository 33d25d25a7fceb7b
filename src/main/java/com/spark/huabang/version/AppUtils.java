/*
 * Reads the running app's version name from PackageManager, and returns an empty string when the
 * lookup of its own package fails.
 */
package com.spark.huabang.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 当前应用的版本名，如 "1.2.3"
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for no extra package details, because only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
