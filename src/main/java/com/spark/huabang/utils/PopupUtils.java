/*
 * Wraps one PopupWindow around a caller-supplied view. show sizes it to the anchor's current width
 * and drops it below the anchor. dismiss hides it, and the same window can be shown again.
 */
package com.spark.huabang.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉选择弹框：contentView（带ListView的布局）显示在点击的控件下方，宽度与该控件一致
 */
public class PopupUtils {
    private PopupWindow popupWindow;

    public PopupUtils(Context context, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside or the back key close the
        // popup. The non-null background is what lets outside touches dismiss it on older platform
        // versions.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        // The anchor must already be laid out; before that, getWidth is 0.
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
