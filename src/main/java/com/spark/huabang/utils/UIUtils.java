/*
 * Converts between dp and px using the app-wide display density. Flips an ImageView half a turn
 * about its centre and back again. Reads the installed version name, or returns an empty string if
 * it can't be found.
 */
package com.spark.huabang.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.spark.huabang.MyApp;

public class UIUtils {

    public static int dp2px(int dp) {
        float density = MyApp.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5);
    }

    public static int px2dp(int px) {
        float density = MyApp.getAppContext().getResources().getDisplayMetrics().density;
        // Uses the same rounding: 28 px at density 2.75 gives about 10.18 + 0.5, which truncates
        // to 10.
        return (int) (px / density + 0.5);
    }

    public static void openAnimation(ImageView view) {
        RotateAnimation animation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the view at 180 degrees when the animation ends; closeAnimation then
        // starts from 180, so the two calls chain into one flip.
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public static void closeAnimation(ImageView view) {
        // Rotating from 180 to 360 ends at a full turn, which looks the same as the starting
        // position.
        RotateAnimation animation = new RotateAnimation(180, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    public static String getVersionName() {
        PackageManager packageManager = MyApp.getAppContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(MyApp.getAppContext().getPackageName(), 0);
            String curVersionName = info.versionName;
            return curVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
