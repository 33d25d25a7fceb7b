/*
 * Keeps the first child of a content frame sized to the window's visible area. assistActivity
 * attaches a global-layout listener to the frame. On every layout pass the listener takes the
 * frame's first child, and possiblyResizeChildOfContent compares the bottom of the visible display
 * frame with the last height it applied, changing the child's layout height only when the two
 * differ. checkDeviceHasNavigationBar separately reads the platform's config_showNavigationBar
 * boolean.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 虚拟导航栏适配：有虚拟键的设备上，内容区高度跟随可见区域，避免底部被导航栏遮挡
 */
public class AndroidWorkaround {

    /**
     * The caller keeps no reference; the instance stays alive through the listener registered on
     * the view tree. The content view must be a ViewGroup or the cast in the constructor throws.
     */
    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a child always applies a height.
     */
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        final ViewGroup frame = (ViewGroup) content;
        frame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局在setContentView之后才有子View
                if (frame.getChildCount() == 0) {
                    return;
                }
                mChildOfContent = frame.getChildAt(0);
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Without this comparison, requestLayout would trigger another global layout that resizes
        // again on every pass.
        if (usableHeightNow != usableHeightPrevious) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge in window coordinates is used directly as the height, e.g. a visible
        // frame ending at 1794px gives a child height of 1794.
        return r.bottom;
    }

    /**
     * 设备是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, which falls through to false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return rs.getBoolean(id);
        }
        return false;
    }
}
