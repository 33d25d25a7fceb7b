/*
 * Keeps a view clear of the on-screen navigation bar by giving it bottom padding equal to that
 * bar's height. assistActivity creates an instance that registers a global layout listener on the
 * view. On each layout pass the listener reads the display height and compares it with the height
 * from the previous pass. When the height changes, it sets the bottom padding to the real screen
 * height minus the usable display height and requests a new layout.
 */
package com.spark.huabang.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidBottomSoftBar {
    private View mViewObserved;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /**
     * The listener holds a reference to this instance, so the instance stays alive as long as the
     * view's tree observer keeps the listener, even though assistActivity discards the reference.
     */
    private AndroidBottomSoftBar(View viewObserved, Activity activity) {
        mViewObserved = viewObserved;
        mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        resetLayoutByUsableHeight(activity);
                    }
                });
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    public static void assistActivity(View contentView, Activity activity) {
        new AndroidBottomSoftBar(contentView, activity);
    }

    private void resetLayoutByUsableHeight(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getWidth();
        int usableHeightNow = windowManager.getDefaultDisplay().getHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always applies the padding.
        // Later passes change it only when the display height changes, for example on rotation.
        if (usableHeightNow != usableHeightPrevious) {
            mViewObserved.setPadding(0, 0, 0, getHasVirtualKey(activity));
            mViewObserved.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Computes the navigation bar height by calling Display.getRealMetrics through reflection.
     * This gives the full screen height, from which the usable display height is subtracted. For
     * example, a real height of 2340 and a usable height of 2214 give padding of 126.
     */
    public static int getHasVirtualKey(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        int y = 0;
        try {
            // Real screen height (including the navigation bar) via reflection
            @SuppressWarnings({"rawtypes", "unchecked"})
            Class disp = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = disp.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, dm);
            y = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the reflective call throws, y stays 0 and the result is the display height negated.
        return y - activity.getWindowManager().getDefaultDisplay().getHeight();
    }
}
