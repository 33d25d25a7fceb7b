/*
 * Dialog built with a theme, whose content is inflated from a layout id and whose window gets the
 * given width, height and gravity.
 */
package com.spark.huabang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose content is the given layout, sized in pixels and placed by gravity. The content is
 * set in the constructor, so findViewById works before show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, int layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // LayoutParams.MATCH_PARENT and WRAP_CONTENT are also accepted, since the values go
        // straight into the window's layout params.
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
