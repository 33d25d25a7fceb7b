/*
 * Static helpers for two jobs: checking the active network, and applying a header colour stored
 * under the preference key "header_color". The colour can be applied to a view, to the status bar
 * through StatusBarUtil, or through ImmersionBar. It also includes a lookup of the system status
 * bar height. All colour helpers read the same preference and skip it when it is empty. An
 * unparsable value is caught and only printed, so the screen keeps its current colours.
 */
package com.spark.huabang.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.spark.huabang.R;

public class CommonUtils {
    /**
     * With no active network, getNetworkInfo returns null and this reports false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info != null) return info.isAvailable();

        return false;
    }

    public static boolean isWiFi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // Reports true when the active network is mobile data
    public static boolean isMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info != null) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is why every caller
     * checks for null before reading the type.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static void setHeadColor(Context mContext, View setColorView) {
        if (setColorView == null) {
            return;
        }
        // Color.parseColor throws on an unrecognised string. The catch leaves the view's
        // background unchanged.
        try {
            String strHead = SharedPreferenceUtil.getInstance(mContext).getString("header_color");
            if (StringUtil.isNotEmpty(strHead)) {
                setColorView.setBackgroundColor(Color.parseColor(strHead));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity) {
        try {
            String strHead = SharedPreferenceUtil.getInstance(activity).getString("header_color");
            if (StringUtil.isNotEmpty(strHead)) {
                com.jaeger.library.StatusBarUtil.setColor(activity, Color.parseColor(strHead), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned builder has not been applied yet. Nothing changes on screen until the caller
     * calls init() on it. Every path, including the exception path, returns a builder, so callers
     * never receive null.
     */
    public static ImmersionBar setImmersionBar(Activity activity) {
        try {
            String strHead = SharedPreferenceUtil.getInstance(activity).getString("header_color");
            if (StringUtil.isNotEmpty(strHead)) {
                return ImmersionBar.with(activity).statusBarColor(strHead);
            } else {
                return ImmersionBar.with(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  ImmersionBar.with(activity);
        }
    }

    /**
     * Both an empty preference and an exception fall back to the R.color.backgroundRed resource.
     * In every case the status bar colour is applied to toolBarView and init() is called
     * immediately.
     */
    public static void setImmersionBarFitSys(Activity activity, View toolBarView) {
        try {
            String strHead = SharedPreferenceUtil.getInstance(activity).getString("header_color");
            if (StringUtil.isNotEmpty(strHead)) {
                ImmersionBar.with(activity).statusBarView(toolBarView).statusBarColor(strHead).init();
            } else {
                ImmersionBar.with(activity).statusBarView(toolBarView).statusBarColor(R.color.backgroundRed).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImmersionBar.with(activity).statusBarView(toolBarView).statusBarColor(R.color.backgroundRed).init();
        }
    }

    /**
     * Looks up the platform dimension named "status_bar_height". If it is absent, getIdentifier
     * returns 0 and the method returns -1.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
