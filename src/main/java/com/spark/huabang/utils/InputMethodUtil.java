/*
 * Hides or shows the soft keyboard. Hiding only needs the window token of a view in the window.
 * Showing first moves focus to the given view, then targets whichever descendant actually took the
 * focus.
 */
package com.spark.huabang.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public class InputMethodUtil {

    public static void hideSoftInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token the keyboard is
        // bound to.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInputMethod(view);
    }

    public static void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputFromWindow(View view) {
        view.requestFocus();
        // 容器控件（如搜索框）把焦点交给内部的输入框
        View focus = view.findFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may decline it, e.g. when a hardware
        // keyboard is attached.
        imm.showSoftInput(focus != null ? focus : view, InputMethodManager.SHOW_IMPLICIT);
    }
}
