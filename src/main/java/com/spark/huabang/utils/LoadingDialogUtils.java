/*
 * Shows a code-built loading dialog, a spinner and message on a rounded translucent black card,
 * and keeps it in one static field. showProgress always dismisses the previous dialog first, so at
 * most one is tracked. dismiss closes it and clears the field. Both create or close windows, so
 * they belong on the main thread.
 */
package com.spark.huabang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的加载框：同一时间只保留一个，dismiss()关闭当前显示的那个
 */
public class LoadingDialogUtils {
    /**
     * Cleared in dismiss so the closed dialog and its Activity are no longer referenced.
     */
    private static Dialog mDialog;

    public static void showProgress(Context context, String msg) {
        // This runs before the finishing check, so a call from a closing page still removes an
        // older dialog.
        dismiss();
        // A finishing Activity's window is going away. No dialog is shown and mDialog stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Alpha CC gives roughly 80% opaque black.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(0, padding / 2, 0, 0);
        layout.addView(tv);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero dim leaves the screen behind the card at full brightness.
        dialog.getWindow().setDimAmount(0f);
        // Neither the back key nor an outside touch closes it; only dismiss() does, so every
        // request path must reach dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mDialog = dialog;
    }

    public static void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                try {
                    mDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 请求结束前页面已销毁，加载框的窗口已随页面移除
                }
            }
            // Cleared even when the dialog was no longer showing, so a second dismiss call does
            // nothing.
            mDialog = null;
        }
    }
}
