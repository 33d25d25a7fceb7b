/*
 * Small display helpers: dp-to-px conversion, the full display width including system bar areas,
 * and a null-or-empty string check.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values, e.g. 3dp at density
        // 1.5 gives 4.5 + 0.5, which is 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕真实宽度（包含虚拟导航栏所占区域），单位px
     */
    public static int getRealScreenRelatedInformation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, not just the area left after system
        // decorations.
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static boolean isEmpty(String str) {
        // Unlike StringUtil.isEmpty, a whitespace-only string counts as non-empty here.
        return TextUtils.isEmpty(str);
    }
}
